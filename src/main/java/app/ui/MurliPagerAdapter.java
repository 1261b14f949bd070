package app.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.m_2;
import androidx.fragment.app.r_2;

import enums.MurliDate;
import app.fragments.MurliMenuFragment;

public class MurliPagerAdapter extends r_2 {

    public MurliPagerAdapter(Context context, m_2 fm) {
        super(fm);
    }

    @Override
    public Fragment v(int position) {
        // Positions 0, 1 and 2 map to TODAY_MURLI, YDAY_MURLI and DBYDAY_MURLI. Any other position
        // keeps the TODAY_MURLI default.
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
        Bundle b = new Bundle();
        // The fragment gets its date under the "murli_date" key.
        b.putSerializable("murli_date", type);

        Fragment fragment = new MurliMenuFragment();
        fragment.P1(b);
        return fragment;
    }

    @Override
    public int e() {
        // Keep in step with the three cases in v().
        return 3;
    }
}
