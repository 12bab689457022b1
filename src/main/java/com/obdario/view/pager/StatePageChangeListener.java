/*
 * Tracks page visibility for a ViewPager backed by a DataStatePagerAdapter. onPageSelected logs
 * the chosen position and records it. When the scroll state returns to idle and that position
 * differs from the last one notified, the old page's AutoLoadFragment gets notifyVisible(false)
 * and the new one gets notifyVisible(true). Both positions start at 0, so the first notification
 * always treats page 0 as the page being hidden.
 */
package com.obdario.view.pager;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import app.helper.AppHelper;

public class StatePageChangeListener implements ViewPager.OnPageChangeListener {
    private DataStatePagerAdapter adapter;
    private int lastPosition;
    private int selectedPosition;
    private android.support.v4.view.ViewPager.OnPageChangeListener delegate;

    public StatePageChangeListener(DataStatePagerAdapter dataStatePagerAdapter) {
        this.adapter = dataStatePagerAdapter;
    }

    @Override
    public void onPageScrollStateChanged(final int i) {
        // Notifying only when settled on a different page avoids
        // repeated loads during a drag.
        if ((i == ViewPager.SCROLL_STATE_IDLE) && (this.lastPosition != this.selectedPosition)) {
            // Fragments come from the adapter's prebuilt list, so both positions must be within
            // the data given to its last setData.
            final Fragment fragment = this.adapter.getItem(this.lastPosition);
            final Fragment fragment2 = this.adapter.getItem(this.selectedPosition);
            if (fragment instanceof AutoLoadFragment) {
                ((AutoLoadFragment) fragment).notifyVisible(false);
            }
            if (fragment2 instanceof AutoLoadFragment) {
                ((AutoLoadFragment) fragment2).notifyVisible(true);
            }
            // The next settle is then compared against the page just shown.
            this.lastPosition = this.selectedPosition;
        }
        if (this.delegate != null) {
            this.delegate.onPageScrollStateChanged(i);
        }
    }

    @Override
    public void onPageScrolled(final int i, final float v, final int j) {
        if (this.delegate != null) {
            this.delegate.onPageScrolled(i, v, j);
        }
    }

    @Override
    public void onPageSelected(final int position) {
        AppHelper.log("onPageSelected---position = ", position, 5, "RealVisibleOnPageChangeListener");
        this.selectedPosition = position;
        if (this.delegate != null) {
            this.delegate.onPageSelected(position);
        }
    }
}
