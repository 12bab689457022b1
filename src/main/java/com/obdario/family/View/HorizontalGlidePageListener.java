/*
 * Keeps the glide view's auto-scroll and dots in step with its ViewPager. While autoScroll is on,
 * an idle pager restarts the timer and a drag stops it. Every selected page is stored as
 * currentPage, and the dot for that page is marked.
 */
package com.obdario.family.View;

import android.support.v4.view.ViewPager;

class HorizontalGlidePageListener implements ViewPager.OnPageChangeListener {
    final HorizontalGlideView glideView;

    HorizontalGlidePageListener(HorizontalGlideView horizontalGlideView) {
        this.glideView = horizontalGlideView;
    }


    @Override
    public void onPageScrollStateChanged(int state) {
        if (this.glideView.autoScroll) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                HorizontalGlideView.startAutoScroll(this.glideView);
            } else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                // stopAutoScroll also clears autoScroll, so later idle states do not restart the
                // timer until setViewPagerScroll turns auto-scroll on again.
                this.glideView.stopAutoScroll();
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        this.glideView.currentPage = position;
        this.glideView.setCurrentDot(this.glideView.currentPage);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

}
