package com.jalreren.widgets.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

/**
 * Tells the BasePagerFragment pages when they become visible or hidden (onRealVisible), once the
 * pager has settled on a new page. The page at the given position counts as the one shown first.
 */
public class RealVisibleOnPageChangeListener implements ViewPager.OnPageChangeListener {
	FragmentPagerAdapter adapter;
	int lastPosition;
	int selectedPosition;

	public RealVisibleOnPageChangeListener(FragmentPagerAdapter adapter) {
		this(adapter, 0);
	}

	public RealVisibleOnPageChangeListener(FragmentPagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.lastPosition = position;
		this.selectedPosition = position;
	}

	@Override
	public void onPageSelected(int position) {
		selectedPosition = position;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (state != ViewPager.SCROLL_STATE_IDLE || lastPosition == selectedPosition) return;
		Fragment hidden = adapter.getItem(lastPosition);
		Fragment shown = adapter.getItem(selectedPosition);
		if (hidden instanceof BasePagerFragment) ((BasePagerFragment) hidden).onRealVisible(false);
		if (shown instanceof BasePagerFragment) ((BasePagerFragment) shown).onRealVisible(true);
		lastPosition = selectedPosition;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
}
