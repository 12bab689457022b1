package com.jalreren.views.user;

import android.support.v4.view.ViewPager;

/**
 * 滑动翻页后选中对应的页面.
 */
class PersonalCenterPageChangeListener implements ViewPager.OnPageChangeListener {
	final PersonalCenter activity;

	PersonalCenterPageChangeListener(PersonalCenter activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		activity.selectPage(position, true);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
