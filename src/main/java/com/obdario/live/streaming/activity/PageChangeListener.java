/*
 * Keeps CapStreamingPKActivity's watermark in step with its ViewPager. Selecting the first page
 * shows the watermark through the activity's static showWatermark. Scroll callbacks are ignored,
 * so only a completed page selection changes the watermark.
 */
package com.obdario.live.streaming.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final CapStreamingPKActivity activity;

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public void onPageScrollStateChanged(int i) {
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public void onPageScrolled(int i, float f, int i2) {
    }

    PageChangeListener(CapStreamingPKActivity capStreamingPKActivity) {
        this.activity = capStreamingPKActivity;
    }

    @Override // android.support.v4.view.ViewPager.OnPageChangeListener
    public void onPageSelected(int i) {
        // Page 0 shows the watermark; every other page hides it.
        if (i == 0) {
            CapStreamingPKActivity.showWatermark(this.activity);
        } else {
            // GONE rather than INVISIBLE also removes the layout from the space it took up.
            this.activity.watermarkLayout.setVisibility(View.GONE);
        }
    }
}
