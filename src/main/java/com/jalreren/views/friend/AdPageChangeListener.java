package com.jalreren.views.friend;

import android.support.v4.view.ViewPager;
import android.widget.AbsoluteLayout;

/**
 * 广告翻页: 活动圆点移到当前广告 (循环页序号对广告数取余) 的圆点上.
 */
class AdPageChangeListener implements ViewPager.OnPageChangeListener {
	final View_SnsScene_DakaList view;

	AdPageChangeListener(View_SnsScene_DakaList view) {
		this.view = view;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		if (view.dotViews == null || view.activeDot == null || view.dotViews.length == 0) return;
		int index = view.pagerAdapter.getRealIndex(position) % view.dotViews.length;
		AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) view.activeDot.getLayoutParams();
		params.x = ((AbsoluteLayout.LayoutParams) view.dotViews[index].getLayoutParams()).x;
		view.activeDot.setLayoutParams(params);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
