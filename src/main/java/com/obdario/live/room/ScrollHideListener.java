/*
 * List scroll listener that hides the fragment's emptyHintView and resets pkRound to 0 once the
 * last item is visible.
 */
package com.obdario.live.room;

import android.view.View;
import android.widget.AbsListView;

class ScrollHideListener implements AbsListView.OnScrollListener {
    
    final LiveRoomFragment fragment;
    
    ScrollHideListener(LiveRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: firstVisibleItem 10 plus 5 visible equals a total of 15, so the end is reached.
        // The visibility check limits the reset to scrolls while the hint is shown.
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            if (fragment.emptyHintView.getVisibility() == View.VISIBLE) {
                fragment.pkRound = 0;
                fragment.emptyHintView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // no-op
    }
}
