/*
 * Shows a swipeable series of image slides for the course chosen by the caller, with previous and
 * next buttons in the action bar and a native ad. onCreate reads a CourseType from the intent
 * extras and picks one of three drawable arrays. It hands that array and a state array to
 * CourseSlidesAdapter on the ViewPager, then sets up the action bar and starts the ad load.
 * updateNavigation keeps the "(n/total)" title and the prev/next menu items in step with the
 * current page. It runs at startup, after each button move and whenever a swipe starts settling.
 * The menu can still be null when it runs, and then only the title changes.
 */
package com.obnenix.chitchatwithmaharathis.activities;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.obnenix.chitchatwithmaharathis.R;

import app.ui.CourseSlidesAdapter;

import enums.CourseType;

public class CourseSlidesActivity extends AppCompatActivity {

    ViewPager viewPager;
    CourseSlidesAdapter adapter;

    Menu menu;
    TemplateView templateView;
    CourseType courseType;

    /**
     * Points at one of the three image arrays once setupPager runs. Its length is the slide count
     * used for bounds checks and the title, for example 16 for the science course.
     */
    int[] slideImages = null;

    /**
     * Passed unchanged to the adapter along with the images. It holds 19 zeros, at least as many
     * entries as the longest image array here (16).
     */
    int[] slideStates = new int[]{
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0
    };

    NativeAd nativeAd;

    int[] generalSlideImages = new int[]{
            R.drawable.slide_one_atma, R.drawable.slide_two_paramatma,
            R.drawable.slide_three_thrilok, R.drawable.slide_four_swarg,
            R.drawable.slide_five_shristichakr, R.drawable.slide_six_stairs,
            R.drawable.slide_seven_kalpa_tree, R.drawable.slide_eight_thrimurthi,
            R.drawable.slide_nine_shiv_shankar, R.drawable.slide_ten_punarjanam,
            R.drawable.slide_eleven_kaliyuga_end, R.drawable.slide_twelve_ravan,
            R.drawable.slide_thirteen_mahabarath};


    int[] scienceImages = new int[]{
            R.drawable.science_1, R.drawable.science_2, R.drawable.science_3, R.drawable.science_4, R.drawable.science_5,
            R.drawable.science_6, R.drawable.science_7, R.drawable.science_8, R.drawable.science_9, R.drawable.science_10,
            R.drawable.science_11, R.drawable.science_12, R.drawable.science_13, R.drawable.science_14, R.drawable.science_15,
            R.drawable.science_16
    };

    int[] muslimImages = new int[]{
            R.drawable.muslim_1, R.drawable.muslim_2, R.drawable.muslim_3, R.drawable.muslim_4, R.drawable.muslim_5,
            R.drawable.muslim_6, R.drawable.muslim_7, R.drawable.muslim_8, R.drawable.muslim_9, R.drawable.muslim_10,
            R.drawable.muslim_11, R.drawable.muslim_12, R.drawable.muslim_13
    };


    /**
     * Requires the launching intent to carry extras with a serializable CourseType under
     * "course_type", as CourseSubMenuActivity supplies. getExtras() returns null when the intent
     * has no extras, and a missing key leaves courseType null.
     */
    public void readCourseType(){

        courseType = (CourseType)getIntent()
                .getExtras()
                .getSerializable("course_type");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_slides);

        // The order matters: setupPager switches on courseType, and setupActionBar calls
        // updateNavigation, which reads viewPager and slideImages as set by setupPager.
        readCourseType();
        setupPager();
        setupActionBar();
        loadNativeAd();
    }

    private void loadNativeAd(){
        AdLoader.Builder builder = new AdLoader.Builder(CourseSlidesActivity.this,
                getString(R.string.ad_native_advanced_id));
        // Each override only calls the base class. A failed load never reaches showNativeAd, so
        // the template keeps whatever visibility the layout gives it.
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }
        });
        // A loaded ad is delivered to onNativeAdLoaded, which stores it and makes the template
        // visible.
        builder.forNativeAd(this::onNativeAdLoaded);
        builder.build().loadAd(new AdRequest.Builder().build());
    }

    private void setupPager(){

        templateView = findViewById(R.id.nativeAdTemplateView);
        viewPager = (ViewPager)findViewById(R.id.view_pager_slides);

        // Switching on a null courseType throws NullPointerException. SOCIAL_COURSE and any
        // unlisted value reuse the general slides, so both general and social show 13 slides.
        switch (courseType){

            case GENERAL_COURSE:
                slideImages = generalSlideImages;
                break;

            case SCIENCE_COURSE:
                slideImages = scienceImages;
                break;

            case SOCIAL_COURSE:
                slideImages = generalSlideImages;
                break;

            case MUSLIM_COURSE:
                slideImages = muslimImages;
                break;

            default:
                slideImages = generalSlideImages;
        }

        adapter = new CourseSlidesAdapter(this, slideImages, slideStates);
        viewPager.setAdapter(adapter);
        // Only the settling state triggers a refresh, so the title and buttons update once per
        // committed page change rather than on every scroll frame.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position)
            {

            }

            @Override
            public void onPageScrolled(int position,
                                       float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageScrollStateChanged(int state)
            {
                switch (state)
                {
                    case ViewPager.SCROLL_STATE_SETTLING:
                        updateFromPage(CourseSlidesActivity.this);
                        break;
                }
            }
        });
    }

    private void onNativeAdLoaded(NativeAd nativeAd){

        this.nativeAd = nativeAd;
        showNativeAd();
    }

    /**
     * A static bridge used by the anonymous page listener. It forwards to the activity's
     * updateNavigation.
     */
    static void updateFromPage(final CourseSlidesActivity activity)
    {
        activity.updateNavigation();
    }

    /**
     * Keeps the menu so updateNavigation can change the prev and next items. Until this runs, menu
     * is null and updateNavigation only sets the title.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        this.menu = menu;
        getMenuInflater().inflate(R.menu.course_menu, menu);
        return true;
    }

    /**
     * Moves one page in the given direction with a smooth scroll, clamped to
     * 0..slideImages.length-1. For example, with 13 slides at index 12, next does nothing.
     * updateNavigation runs in either case.
     */
    private void goToSlide(boolean next){

        int currentSlide = viewPager.getCurrentItem();

        if(next){

            if(currentSlide < (slideImages.length - 1))
                viewPager.setCurrentItem(currentSlide + 1, true);

        }else{

            if(currentSlide > 0)
                viewPager.setCurrentItem(currentSlide - 1, true);
        }

        updateNavigation();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()){

            case R.id.action_next:
                goToSlide(true);
                return true;

            case R.id.action_prev:
                goToSlide(false);
                return true;

            // The up arrow enabled in setupActionBar closes this screen.
            case android.R.id.home:
                finish();
                return true;


            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Uses getSupportActionBar without a null check, so the theme must supply an action bar. The
     * final updateNavigation sets the starting "(1/n)" title.
     */
    private void setupActionBar() {

        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#55ACEF")));
        actionBar.setIcon(R.drawable.shiva_small);
        actionBar.setDisplayHomeAsUpEnabled(true);
        updateNavigation();
    }

    private void showNativeAd() {

        if(nativeAd == null){

            templateView.setVisibility(View.GONE);

        }else{

            templateView.setVisibility(View.VISIBLE);
            templateView.setNativeAd(nativeAd);
        }
    }

    /**
     * Builds the title from the zero-based page index. For example, index 4 of 16 slides gives
     * "Course Slide (5/16)". Without a pager the title stays "Course Slide ".
     */
    private void updateNavigation(){

        String navTitle = "Course Slide ";

        int currentSlide = 0;
        if(viewPager != null){

             currentSlide = viewPager.getCurrentItem();
            navTitle = "Course Slide " +
                    "(" + (currentSlide + 1) + "/" + slideImages.length + ")";
        }

        getSupportActionBar().setTitle(navTitle);

        // On the first slide, prev gets a transparent icon and is disabled, and control falls
        // through to enable next. On the last slide, prev is enabled and next is hidden and
        // disabled, and the early return stops the trailing lines from re-enabling next. On any
        // middle slide both are enabled.
        if(menu != null){

            if(currentSlide == 0){

                menu.findItem(R.id.action_prev).setIcon(R.drawable.ic_tranparent);
                menu.findItem(R.id.action_prev).setEnabled(false);

            }else if(currentSlide == (slideImages.length - 1)){

                menu.findItem(R.id.action_prev).setIcon(R.drawable.ic_action_prev);
                menu.findItem(R.id.action_prev).setEnabled(true);

                menu.findItem(R.id.action_next).setIcon(R.drawable.ic_tranparent);
                menu.findItem(R.id.action_next).setEnabled(false);
                return;

            }else{

                menu.findItem(R.id.action_prev).setIcon(R.drawable.ic_action_prev);
                menu.findItem(R.id.action_prev).setEnabled(true);
            }

            menu.findItem(R.id.action_next).setIcon(R.drawable.ic_action_next);
            menu.findItem(R.id.action_next).setEnabled(true);
        }

    }
}
