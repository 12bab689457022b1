/*
 * Turns pull gestures on the comments list into fetches: pull-up loads more with fetchComments(1)
 * and pull-down refreshes with fetchComments(0).
 */
package com.obdario.dynamic.view;

import android.widget.ListView;

import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;

class CommentsPullListener implements PullToRefreshBase.OnPullRefreshListener<ListView>{
	final Dynamic_CommentsList val;
	CommentsPullListener(Dynamic_CommentsList val){
		this.val=val;
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if(val.loading){
			return ;
		}
		// The loading flag is shared with CommentsLoadMoreListener, so a pull and a load-more
		// never start overlapping fetches.
		val.loading = true;
		val.refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		val.refreshList.setRefreshing(true);
		val.fetchComments(1);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if(val.loading){
			return ;
		}
		val.loading = true;
		// The mode is set before setRefreshing, so the indicator appears at the end that was
		// pulled.
		val.refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		val.refreshList.setRefreshing(true);
		val.fetchComments(0);
	}
}
