/*
 * Handles taps on tab items of a SimpleTabPageIndicator by selecting the tapped tab. access$6200
 * is called only when the selection actually changes.
 */
package com.obdario.common.view;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final SimpleTabPageIndicator indicator;

    TabClickListener(SimpleTabPageIndicator simpleTabPageIndicator) {
        this.indicator = simpleTabPageIndicator;
    }

    @Override
    public void onClick(View view) {
        // Assumes this listener is attached only to TabIndicatorItem views; any other view throws
        // here.
        SimpleTabPageIndicator.TabIndicatorItem tabIndicatorItem = (SimpleTabPageIndicator.TabIndicatorItem) view;
        // Read before setCurrentItem so the comparison uses the selection as it was before the
        // tap.
        int previousIndex = this.indicator.selectedTabIndex;
        int index = tabIndicatorItem.getIndex();
        this.indicator.setCurrentItem(index);
        if (previousIndex != index) {
            SimpleTabPageIndicator.access$6200(this.indicator);
        }
    }
}
