package com.obdario.live.Fragment;

import android.support.v4.view.ViewPager;

/**
 * Page listener of the screen-share pager: the selected page becomes currentPage and the dots follow it.
 */
class GiftClickListener implements ViewPager.OnPageChangeListener {
    final LiveScreenShareFragment fragment;

    GiftClickListener(LiveScreenShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        fragment.currentPage = position;
        LiveScreenShareFragment.refreshPointImages(fragment);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
