/*
 * Finishes a refresh of the family list: it puts the current time in the last-updated label, ends
 * the pull animation and re-enables pulling from both ends.
 */
package com.obdario.chatroom.topmsg;

import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;

class FamilyListRefreshRunnable implements Runnable {
    final FamilyListFragment fragment;

    FamilyListRefreshRunnable(FamilyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // refreshResult is a static field of the list view class, so this value is seen by every
        // list view, not only this one.
        PullToRefreshListView.refreshResult = 2;
        String text = fragment.formatTime(System.currentTimeMillis());
        fragment.listView.getLoadingLayoutProxy().setLastUpdatedLabel(text);
        fragment.listView.onRefreshComplete();
        fragment.listView.setMode(PullToRefreshBase.Mode.BOTH);
    }
}
