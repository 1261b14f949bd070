/*
 * Supplies three fragment pages, each a MurliMenuFragment whose arguments hold a MurliDate under
 * the key murli_date: position 0 gets TODAY_MURLI, 1 gets YDAY_MURLI and 2 gets DBYDAY_MURLI.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import enums.MurliDate;
import app.fragments.MurliMenuFragment;

public class MurliPagerAdapter extends FragmentPagerAdapter {

    public MurliPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position outside 0 to 2 falls through the switch and keeps TODAY_MURLI.
        MurliDate type = MurliDate.TODAY_MURLI;
        switch(position){
            case 0:
                type = MurliDate.TODAY_MURLI;
                break;
            case 1:
                type = MurliDate.YDAY_MURLI;
                break;
            case 2:
                type = MurliDate.DBYDAY_MURLI;
                break;
        }
        // The enum travels as a Serializable, so the fragment must read it back under the same
        // key.
        Bundle b = new Bundle();
        b.putSerializable("murli_date", type);

        Fragment fragment = new MurliMenuFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public int getCount() {
        // Keep in step with the three cases in getItem().
        return 3;
    }
}
