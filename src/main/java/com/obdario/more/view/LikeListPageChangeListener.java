package com.obdario.more.view;

import android.support.v4.view.ViewPager;

/**
 * Keeps the like list's tab in step with the pager page: the tab style follows it, and a tab's
 * list is loaded on its first visit.
 */
class LikeListPageChangeListener implements ViewPager.OnPageChangeListener {
    final LikeListActivity activity;

    LikeListPageChangeListener(LikeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentTab = position;
        activity.updateTabStyle(position);
        activity.loadTabIfNeeded();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
