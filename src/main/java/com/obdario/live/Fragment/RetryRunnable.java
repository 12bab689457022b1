/*
 * Has the same effect as RefreshRunnable: run only completes the refresh on the user list
 * fragment's list and must run on the UI thread.
 */
package com.obdario.live.Fragment;

/**
 * 结束列表刷新
 */
class RetryRunnable implements Runnable {
	  final LiveUserListFragment fragment;

	  RetryRunnable(final LiveUserListFragment fragment) {
		  this.fragment = fragment;
	  }

	  @Override
	  public void run() {
		  this.fragment.pullToRefreshListView.onRefreshComplete();
	  }
	}
