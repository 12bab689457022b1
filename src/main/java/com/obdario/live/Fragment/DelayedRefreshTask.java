/*
 * Runnable that, when run, tells a LiveRedRecordFragment's pull-to-refresh list that refreshing
 * has completed, ending its loading state.
 */
package com.obdario.live.Fragment;

class DelayedRefreshTask implements Runnable {
    final LiveRedRecordFragment fragment;

    DelayedRefreshTask(LiveRedRecordFragment liveRedRecordFragment) {
        fragment = liveRedRecordFragment;
    }

    @Override
    public void run() {
        fragment.pullListView.onRefreshComplete();
    }
}
