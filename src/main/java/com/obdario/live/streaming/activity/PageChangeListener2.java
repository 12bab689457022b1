/*
 * Ties the watermark to the pager. Selecting page 0 shows it through showWaterMark, and selecting
 * any other page hides its layout. The scroll callbacks do nothing.
 */
package com.obdario.live.streaming.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

class PageChangeListener2 implements ViewPager.OnPageChangeListener {

    final CapStreamingActivity activity;

    PageChangeListener2(CapStreamingActivity capstreamingactivity) {
        activity = capstreamingactivity;
    }

    public void onPageSelected(int i) {
        if (i == 0) {
            activity.showWaterMark();
        } else {
            activity.waterMarkLayout.setVisibility(View.GONE);
        }
    }

    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }
}
