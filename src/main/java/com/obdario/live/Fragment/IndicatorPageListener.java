/*
 * Hides the owner's right-hand text when page 1 is selected and shows it for any other page;
 * scroll events are ignored.
 */
package com.obdario.live.Fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

class IndicatorPageListener implements ViewPager.OnPageChangeListener {
    /**
     * Used only to reach rightText, which onCreateView assigns before it adds this listener.
     */
    final ApplyMicListFragment2 owner;

    IndicatorPageListener(ApplyMicListFragment2 fragment) {
        owner = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (position == 1) {
            owner.rightText.setVisibility(View.GONE);
        } else {
            owner.rightText.setVisibility(View.VISIBLE);
        }
    }
}
