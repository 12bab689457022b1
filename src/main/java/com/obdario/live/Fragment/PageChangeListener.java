/*
 * Keeps the gift pager's indicator and remembered page in step. For each selected page, it
 * highlights the matching dot on GiftFragment and saves the index for the current tab: normal (0)
 * or noble (1). Other tab values store nothing.
 */
package com.obdario.live.Fragment;

import android.support.v4.view.ViewPager;

/**
 * Listener for gift page change.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final GiftFragment owner;

    PageChangeListener(GiftFragment giftFragment) {
        owner = giftFragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        owner.highlightDot(position);
        if (LiveGiftFragment.selectedTab == 0) {
            LiveGiftFragment.normalPageIndex = position;
        } else if (LiveGiftFragment.selectedTab == 1) {
            LiveGiftFragment.noblePageIndex = position;
        }
    }
}
