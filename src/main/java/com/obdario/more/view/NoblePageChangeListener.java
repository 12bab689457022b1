package com.obdario.more.view;

import android.support.v4.view.ViewPager;

/**
 * 翻页时选中对应的贵族等级标签
 */
class NoblePageChangeListener implements ViewPager.OnPageChangeListener {
	final PrivilegeActivity activity;

	NoblePageChangeListener(PrivilegeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		activity.selectTab(position);
	}
}
