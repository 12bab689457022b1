/*
 * Keeps LiveGiftFragment's page dots in step with the ViewPager and stores the selected page for
 * each gift tab, so GiftTypeCheckListener can return to it.
 */
package com.obdario.chat.fragment;

import android.support.v4.view.ViewPager;

import app.helper.AppHelper;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    LiveGiftFragment fragment;

    PageChangeListener(LiveGiftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        AppHelper.logInfo("position==", position, 5, "Dev_");
        fragment.updateDotSelection(position);
        // Tab 0 stores the position in normalPageIndex and tab 1 in noblePageIndex; any other tab
        // value stores nothing.
        int i = com.obdario.live.Fragment.LiveGiftFragment.selectedTab;
        if (i == 0) {
            com.obdario.live.Fragment.LiveGiftFragment.normalPageIndex = position;
        } else if (i == 1) {
            com.obdario.live.Fragment.LiveGiftFragment.noblePageIndex = position;
        }
    }
}
