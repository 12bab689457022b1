/*
 * Moves the indicator's ViewPager to the page of a clicked tab, and reports a reselection when
 * that tab's page was already the current one.
 */
package com.obdario.common.view.viewpagerindicator;

import android.view.View;

class TabClickListener implements View.OnClickListener{
    private final TabPageIndicator tabIndicator;

    TabClickListener(TabPageIndicator tabIndicator) {
        this.tabIndicator = tabIndicator;
    }

    public void onClick(View v) {

        // With no pager attached, clicks do nothing.
        if (tabIndicator.viewPager == null)
            return;
        // The pager is the lock, so reading its current item and then setting the new one happen
        // together.
        synchronized (tabIndicator.viewPager) {
            TabPageIndicator.TabView tabView = (TabPageIndicator.TabView) v;

            if (tabView != null) {
                int currentPos = tabIndicator.viewPager.getCurrentItem();
                int newPos = tabView.getIndex();
                tabIndicator.viewPager.setCurrentItem(newPos);
                // currentPos was read before setCurrentItem, so equal positions mean the user
                // tapped the tab that was already selected.
                if (currentPos == newPos) {
                    TabPageIndicator.notifyTabReselected(tabIndicator);
                }
            }
        }
    }

}
