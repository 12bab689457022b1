/*
 * Links the ad ViewPager on LiveListFragment to its auto-scroll and dot indicator. A user drag
 * stops auto-scroll and returning to idle restarts it. Each selected page updates the stored index
 * and the dots, then loads that page's ad image.
 */
package com.obdario.live.fragment;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final LiveListFragment owner;

    PageChangeListener(LiveListFragment fragment) {
        super();
        this.owner = fragment;
    }

    public void onPageScrollStateChanged(int state) {
        // The idle case first sends empty message 0 to the fragment's handler, then restarts; each
        // case acts only when autoScrolling is in the opposite state.
        if (state == ViewPager.SCROLL_STATE_IDLE && !this.owner.autoScrolling) {
            this.owner.handler.sendEmptyMessage(0);
            this.owner.startAutoScroll();
        }
        if (state == ViewPager.SCROLL_STATE_DRAGGING && this.owner.autoScrolling) {
            this.owner.stopAutoScroll();
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        // adPosition is updated before syncAdDot runs, so that call sees the new index.
        this.owner.adPosition = position;
        this.owner.syncAdDot();
        HotAdFragment fragment = this.owner.pagerAdapter.getItem(position);
        // getItem may return null for a position, and then no image load happens.
        if (fragment != null) {
            fragment.loadAdImage();
        }
    }
}
