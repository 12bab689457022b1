/*
 * Scrolls the tab indicator so the given tab's left edge ends up one tab width from the
 * indicator's left edge, then clears the indicator's pending-scroll slot.
 */
package com.obdario.common.view.viewpagerindicator;

import android.view.View;

class ScrollToTabRunnable  implements Runnable{
        private final TabPageIndicator tabIndicator;
        private final View tabView;

        ScrollToTabRunnable(TabPageIndicator tabIndicator, View tabView) {
            this.tabIndicator = tabIndicator;
            this.tabView = tabView;
        }

        public void run() {
            final int scrollPos = this.tabView.getLeft() - this.tabView.getWidth();
            this.tabIndicator.smoothScrollTo(scrollPos, 0);
            // Clearing the field records that no scroll is pending any more.
            this.tabIndicator.pendingScrollRunnable = null;
        }
    }
