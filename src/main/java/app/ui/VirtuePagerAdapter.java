/*
 * Builds one pager page per part of a single virtue. getCount returns the virtue's partCount.
 * getItem creates a VirtueFragment carrying the virtue name, a 1-based part number and the action
 * bar height. The listener is attached when each fragment is created, so setListener must run
 * before pages are built for them to receive it.
 */
package app.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.fragments.VirtueFragment;
import app.listener.VirtueSelectionListener;
import app.model.Virtue;

public class VirtuePagerAdapter extends FragmentStatePagerAdapter{
	Virtue virtue;
	float actionBarHeight;
	VirtueSelectionListener listener;
	public VirtuePagerAdapter(FragmentManager fm,Virtue virtue,float actionBarHeight) {
		super(fm);
		this.virtue = virtue;
		this.actionBarHeight = actionBarHeight;
	}

	@Override
	public int getCount() {
		return virtue.partCount;
	}

	@Override
	public Fragment getItem(int position) {
		VirtueFragment fragment = new VirtueFragment();
		Bundle args = new Bundle();
		args.putString("virtue_name_key", virtue.name);
		// Parts are numbered from 1, so pager position 0 carries part 1.
		args.putInt("virtue_parts_count_key", position+1);
		args.putFloat("actionBarHeight", actionBarHeight);
		fragment.setArguments(args);
		fragment.setListener(listener);
		return fragment;
	}
	public void setListener(VirtueSelectionListener listener){
		this.listener = listener;
	}


}
