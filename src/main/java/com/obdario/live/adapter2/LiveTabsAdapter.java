/*
 * Pages through exactly two fragments from the given array: positions 0 and 1 return slots 0 and
 * 1, and getCount is fixed at 2. The array therefore needs at least two entries, and any extra
 * entries are not shown.
 */
package com.obdario.live.adapter2;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class LiveTabsAdapter extends FragmentPagerAdapter {
	private Fragment[] fragments;

	public LiveTabsAdapter(FragmentManager fm, Fragment[] fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		switch (position) {
			case 0:
				return fragments[0];
			case 1:
				return fragments[1];
		}
		return null;
	}

	@Override
	public int getCount() {
		return 2;
	}
}
