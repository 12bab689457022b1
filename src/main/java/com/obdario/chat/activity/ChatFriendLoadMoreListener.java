package com.obdario.chat.activity;

import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;

/**
 * Last-item-visible listener for the friend list; it keeps no activity reference and its callback
 * takes no action.
 */
class ChatFriendLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
	    ChatFriendLoadMoreListener(final ChatFriendListActivity activity) {
	    }
	    
	    @Override
	    public void onLastItemVisible() {
	    }

	}
