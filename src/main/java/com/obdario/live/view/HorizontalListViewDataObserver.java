/*
 * Watches a HorizontalListView's adapter. A data change flags the view and requests a redraw and a
 * relayout, while an invalidation resets the view first.
 */
package com.obdario.live.view;

import android.database.DataSetObserver;

class HorizontalListViewDataObserver extends DataSetObserver {
    final HorizontalListView listView;

    HorizontalListViewDataObserver(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public void onChanged() {
        // The flag is set while holding the list view's own monitor; invalidate and requestLayout
        // run outside it.
        synchronized (this.listView) {
            this.listView.dataChanged = true;
        }
        this.listView.invalidate();
        this.listView.requestLayout();
    }

    @Override
    public void onInvalidated() {
        this.listView.reset();
        this.listView.invalidate();
        this.listView.requestLayout();
    }
}
