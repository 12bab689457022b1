package com.obdario.more.view;

import android.support.v4.view.ViewPager;

/**
 * 翻页时选中对应的 VIP 等级标签
 */
class VipPageChangeListener implements ViewPager.OnPageChangeListener {
	final VipActivity activity;

	VipPageChangeListener(VipActivity activity) {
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
