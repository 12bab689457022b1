/*
 * Scroll handler for FamilyAtMeActivity that loads another page when row 0 is the first visible
 * row, no load is running and hasMore is false.
 */
package com.obdario.family.activity;

import android.widget.AbsListView;

class FamilyAtMeScrollListener implements AbsListView.OnScrollListener {
    final FamilyAtMeActivity activity;

    FamilyAtMeScrollListener(FamilyAtMeActivity act) {
        activity = act;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
        if (firstVisible == 0 && !activity.loading && !activity.hasMore) {
            // offset is the same cursor the pull-down handler advances, so from offset 0 either
            // path requests from pageSize next.
            activity.offset += activity.pageSize;
            activity.loadMessages();
        }
    }
}
