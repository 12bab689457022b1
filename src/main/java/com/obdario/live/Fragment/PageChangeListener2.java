/*
 * Tracks page changes in the gift pager: on each selection it highlights the matching dot and
 * saves the page index for whichever tab is active, so that switching tabs can restore it.
 */
package com.obdario.live.Fragment;

import android.support.v4.view.ViewPager;

import app.helper.AppHelper;

class PageChangeListener2 implements ViewPager.OnPageChangeListener { final LiveGiftFragment fragment;
    PageChangeListener2(LiveGiftFragment fragment) {
        this.fragment = fragment;
    }
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
    public void onPageSelected(final int position) {
        AppHelper.logInfoCode("position==", position, 5, "Alex_");
        fragment.highlightDot(position);

        // selectedTab 0 is the gift tab and 1 is the backpack tab; any other value saves nothing.
        if (LiveGiftFragment.selectedTab == 0)  {
            LiveGiftFragment.normalPageIndex = position;
        } else if (LiveGiftFragment.selectedTab == 1) {
            LiveGiftFragment.noblePageIndex = position;
        }
    }
    public void onPageScrollStateChanged(int state) {

    }
}
