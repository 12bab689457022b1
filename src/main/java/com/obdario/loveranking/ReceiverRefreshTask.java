/*
 * Starts a pull refresh on the list view of the fragment held by the given receiver.
 */
package com.obdario.loveranking;

/**
 * 接收到action之后数据刷新操作
 *
 */
class ReceiverRefreshTask implements Runnable {
    final RankingListFragment.RefreshReceiver receiver;

    ReceiverRefreshTask(RankingListFragment.RefreshReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.fragment.getListView().setRefreshing();
    }
}
