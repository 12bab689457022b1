/*
 * When run, it only calls onRefreshComplete on the user list fragment's list, so it must run on
 * the UI thread.
 */
package com.obdario.live.Fragment;

/**
 * 结束列表刷新
 */
class RefreshRunnable implements Runnable {
	  final LiveUserListFragment fragment;

	  RefreshRunnable(final LiveUserListFragment fragment) {
		  this.fragment = fragment;
	  }

	  @Override
	  public void run() {
		  this.fragment.pullToRefreshListView.onRefreshComplete();
	  }
	}
