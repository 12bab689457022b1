package com.obdario.more.view;

import android.support.v4.view.ViewPager;

/**
 * 守护页翻页：标签由 TabPageIndicator 自己切换，这里没有别的事要做
 */
class WatchPageChangeListener implements ViewPager.OnPageChangeListener {

	WatchPageChangeListener(WatchNewActivity activity) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}
}
