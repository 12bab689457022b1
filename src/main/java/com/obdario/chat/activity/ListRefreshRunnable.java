package com.obdario.chat.activity;

import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;

/**
 * Ends a friend-list refresh cycle: it sets the shared refreshResult to 2, calls
 * onRefreshComplete, and restores pulling in both directions.
 */
class ListRefreshRunnable implements Runnable {
	    final ChatFriendListActivity activity;
	    ListRefreshRunnable(final ChatFriendListActivity activity) {
	        this.activity = activity;
	    }
	    
	    @Override
	    public void run() {
           PullToRefreshListView.refreshResult = 2;
           activity.pullListView.onRefreshComplete();
           activity.pullListView.setMode(PullToRefreshBase.Mode.BOTH);
	    }
	}
