/*
 * Requests the next page of comments, with fetchComments(1), when the list's last item becomes
 * visible. The shared loading flag skips the request while one is in flight.
 */
package com.obdario.dynamic.view;

import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;

class CommentsLoadMoreListener implements PullToRefreshBase.OnLoadMoreListener {
	final Dynamic_CommentsList val;
	CommentsLoadMoreListener(Dynamic_CommentsList val){
		this.val=val;
	}
	@Override
	public void onLastItemVisible() {
		if(val.loading){
			return ;
		}
		val.loading = true;
		val.refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		val.refreshList.setRefreshing(true);
		val.fetchComments(1);
	}
}
