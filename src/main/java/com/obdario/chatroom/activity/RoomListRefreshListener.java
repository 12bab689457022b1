package com.obdario.chatroom.activity;

import android.widget.ListView;

import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.control.tools.AppLogs;

/**
 * Pull-to-refresh handler for the room list.
 */
class RoomListRefreshListener implements PullToRefreshBase.OnPullListener<ListView> {
    final ChatRoomListActivity activity;

    RoomListRefreshListener(ChatRoomListActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The footer fills the space the rows leave. For example, a 1000 px list with 5 rooms and
        // footerHeight 120 gives 400.
        this.activity.footerLayoutParams.height = this.activity.listView.getHeight() - (this.activity.roomList.size() * ChatRoomListActivity.footerHeight);
        AppLogs.printLog(5, "ChatRoomListActivity", new StringBuilder().append("mListView.getHeight():").append(this.activity.listView.getHeight()).append("lp.height:").append(this.activity.footerLayoutParams.height).toString());
        // reloading stops a second pull from starting an overlapping load. Pull-down sets mode
        // BOTH before it loads the first page again.
        if (!this.activity.reloading) {
            this.activity.reloading = true;
            this.activity.refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
            this.activity.refreshListView.setRefreshing(true);
            this.activity.pageIndex = 0;
            this.activity.loadRoomList();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up moves pageIndex on by one page and loads without checking reloading.
        this.activity.pageIndex += 20;
        this.activity.loadRoomList();
    }
}
