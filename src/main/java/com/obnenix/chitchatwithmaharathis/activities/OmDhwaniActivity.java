/*
 * Plays the raw om track in a loop, started and paused by tapping progressbarLayout, below an
 * image loaded into imgViewShiva and a native ad. playerState drives both togglePlayback and
 * updatePlayerUi. From IDLE or READY a tap creates a new player and starts it. From PLAYING it
 * saves the position and pauses. From PAUSE it seeks back to that position and resumes. onPause
 * pauses playing audio through the same toggle, and onDestroy releases the player.
 */
package com.obnenix.chitchatwithmaharathis.activities;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.obnenix.chitchatwithmaharathis.R;

import app.helper.PlaybackState;

public class OmDhwaniActivity extends AppCompatActivity implements View.OnClickListener  {
    TextView statusText;

    RelativeLayout progressLayout;
    ImageButton playerStatusButton;
    /**
     * Null until the first tap, when playRawResource creates it. onDestroy releases it.
     */
    MediaPlayer mediaPlayer;
    /**
     * Position in milliseconds, as MediaPlayer reports it. It is saved when pausing and passed to
     * seekTo when resuming.
     */
    private int playbackPosition = 0;

    /**
     * Starts at IDLE. Only togglePlayback and playRawResource change it.
     */
    PlaybackState playerState = PlaybackState.STATE_IDLE;
	TemplateView nativeAdView;
	NativeAd nativeAd;

	private void loadShivaImage() {
        ImageView imageView = (ImageView)findViewById(R.id.imgViewShiva);
        // centerCrop scales the drawable to fill the view and crops whatever extends past its
        // edges.
        RequestBuilder<Drawable> builder = Glide.with(this).load(R.drawable.babaray).centerCrop();
        builder.into(imageView);
    }

    /**
     * Requests one native ad with the native-advanced unit id. Only a successful load reaches
     * onNativeAdLoaded, and the listener overrides only call super.
     */
    private void initNativeAd() {
		nativeAdView = findViewById(R.id.nativeAdTemplateView);
		AdLoader.Builder builder = new AdLoader.Builder(this, this.getString(R.string.ad_native_advanced_id));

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
		})
				.forNativeAd(ad -> onNativeAdLoaded(ad));

		builder.build().loadAd(new AdRequest.Builder().build());
	}

	private void initViews() {
        statusText = (TextView) findViewById(R.id.txtPlayerStatus);
        playerStatusButton = (ImageButton) findViewById(R.id.playerStatusBtn);
        progressLayout = (RelativeLayout) findViewById(R.id.progressbarLayout);
        // Only the layout receives taps. playerStatusButton is just updated to show the current
        // state.
        progressLayout.setOnClickListener(this);
    }

	private void onNativeAdLoaded(NativeAd ad) {
		nativeAd = ad;
		updateNativeAdVisibility();
    }

    // Restarts the track when it ends so it keeps looping
    private void restartPlayback(MediaPlayer player) {
        mediaPlayer.start();
    }

    /**
     * Example: a first tap from IDLE calls playRawResource and returns, because that method
     * updates the UI itself. A second tap from PLAYING stores a position such as 12000 and pauses,
     * which gives PAUSE. A third tap seeks to 12000 and starts playback, which gives PLAYING
     * again.
     */
    private void togglePlayback() {
        switch (playerState) {
            case STATE_IDLE:
            case STATE_READY:
                playRawResource(R.raw.om);
                return;
            case STATE_PAUSE:
                if(mediaPlayer != null && !mediaPlayer.isPlaying()){
                    mediaPlayer.seekTo(playbackPosition);
                    mediaPlayer.start();
                }
                playerState = PlaybackState.STATE_PLAYING;
                break;
            case STATE_PLAYING:
                if(mediaPlayer != null && mediaPlayer.isPlaying()){
                    playbackPosition = mediaPlayer.getCurrentPosition();
                    mediaPlayer.pause();
                }
                playerState = PlaybackState.STATE_PAUSE;
                break;
        }
        updatePlayerUi();
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#55ACEF")));
            actionBar.setTitle("Om Dhwani");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void updateNativeAdVisibility() {
		if(nativeAd == null) {
			nativeAdView.setVisibility(View.GONE);
		} else {
			nativeAdView.setVisibility(View.VISIBLE);
			nativeAdView.setNativeAd(nativeAd);
		}
    }

    @SuppressLint("SetTextI18n")
    private void updatePlayerUi() {
        // IDLE and READY have no case here, so the status text and the button keep whatever the
        // layout set.
        switch (playerState) {
            case STATE_PLAYING:
                statusText.setText("Playing...");
                playerStatusButton.setVisibility(View.VISIBLE);
                playerStatusButton.setImageResource(android.R.drawable.ic_media_pause);
                break;
            case STATE_PAUSE:
                statusText.setText("Paused.");
                playerStatusButton.setVisibility(View.VISIBLE);
                playerStatusButton.setImageResource(android.R.drawable.ic_media_play);
                break;
        }
    }

    /**
     * Replaces mediaPlayer with a new instance. MediaPlayer.create returns a prepared player, so
     * start can follow at once. The completion listener starts the track again whenever it ends.
     */
    public void playRawResource(int resId) {
        mediaPlayer = MediaPlayer.create(this, resId);
        mediaPlayer.setOnCompletionListener(this::restartPlayback);
        mediaPlayer.start();
        playerState = PlaybackState.STATE_PLAYING;
        updatePlayerUi();
    }

    @Override
    public void onClick(View view) {
        // Only taps on progressbarLayout are handled, because that is the only view given this
        // listener.
        if(view.getId() == R.id.progressbarLayout) {
            togglePlayback();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.om_dhwani_layout);
        ButterKnife.bind(this);
        setupActionBar();
        initViews();
        initNativeAd();
        loadShivaImage();
    }

    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		// The up arrow acts like the back button.
		if (itemId == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player's native resources go with the screen.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    @Override
    protected void onPause() {
        // Leaving the screen while playing pauses the track and saves its position. Nothing
        // resumes it in this class, so playback restarts only on the next tap.
        super.onPause();
        if(playerState == PlaybackState.STATE_PLAYING) {
            togglePlayback();
        }
    }

}
