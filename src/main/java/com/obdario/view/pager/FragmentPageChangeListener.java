/*
 * Tells AutoLoadFragment pages in a ViewPager backed by a DataPagerAdapter when they stop or start
 * being shown. onPageSelected only records the new position. The visibility calls wait until
 * scrolling settles: the old page is then told it is hidden and the new one that it is visible.
 */
package com.obdario.view.pager;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

public class FragmentPageChangeListener implements ViewPager.OnPageChangeListener {
	private DataPagerAdapter adapter;
	private int lastPosition;
	private int selectedPosition;
	private android.support.v4.view.ViewPager.OnPageChangeListener delegate;

	public FragmentPageChangeListener(DataPagerAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * lastPosition should be the page shown at the start. With the one-argument constructor, both
	 * positions start at 0.
	 */
	public FragmentPageChangeListener(DataPagerAdapter adapter, final int lastPosition) {
		this.adapter = adapter;
		this.lastPosition = lastPosition;
		this.selectedPosition = lastPosition;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// For example, a move from 0 to 2 stores 2. At idle, page 0 gets notifyVisible(false) and
		// page 2 gets notifyVisible(true). A drag that ends back on the same page notifies
		// nothing.
		if (state == ViewPager.SCROLL_STATE_IDLE && lastPosition != selectedPosition) {
			Fragment lastFragment = adapter.getItem(lastPosition);
			Fragment selectedFragment = adapter.getItem(selectedPosition);
			if (lastFragment instanceof AutoLoadFragment) {
				((AutoLoadFragment) lastFragment).notifyVisible(false);
			}
			if (selectedFragment instanceof AutoLoadFragment) {
				((AutoLoadFragment) selectedFragment).notifyVisible(true);
			}
			lastPosition = selectedPosition;
		}
		if (delegate != null) {
			delegate.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (delegate != null) {
			delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		selectedPosition = position;
		if (delegate != null) {
			delegate.onPageSelected(position);
		}
	}
}
