/*
 * Posted by FindActivity.onResult with a one-second delay to close the pull-to-refresh indicator
 * on the activity's list.
 */
package com.obdario.find.activity;

class ListRefreshRunnable implements Runnable {
	final FindActivity activity;

	ListRefreshRunnable(FindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.pullRefreshList.onRefreshComplete();
	}
}
