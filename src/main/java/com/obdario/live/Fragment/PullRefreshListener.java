/*
 * Pull-to-refresh handler for LivePkGiftFragment's list that always reloads through loadGifts; the
 * two directions differ only in whether paging restarts.
 */
package com.obdario.live.Fragment;

import android.widget.ListView;

import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;

// 对 ListView 下拉刷新添加监听
class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final LivePkGiftFragment owner;

    PullRefreshListener(LivePkGiftFragment livePkGiftFragment) {
        owner = livePkGiftFragment;
    }

    // 继续加载下一页
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        owner.loadGifts();
    }

    // 从第一页重新加载
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting to page 0 before loading makes loadGifts start from the first page, while
        // pulling up keeps the current pageIndex.
        owner.pageIndex = 0;
        owner.loadGifts();
    }
}
