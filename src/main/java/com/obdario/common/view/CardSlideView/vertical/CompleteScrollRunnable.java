/*
 * Ends a pager scroll by setting its scroll state to 0 first and then repopulating its pages.
 */
package com.obdario.common.view.CardSlideView.vertical;

class CompleteScrollRunnable implements Runnable{
    final SlideControlViewPager pager;

    CompleteScrollRunnable(SlideControlViewPager pager){
        this.pager = pager;
    }
    @Override
    public void run() {
        pager.setScrollState(0);
        pager.populate();
    }
}
