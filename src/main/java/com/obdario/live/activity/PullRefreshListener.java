/*
 * Connects the invited list's pull-to-refresh to InviteForRedPaperActivity: pulling down reloads
 * via requestInvitedData, and pulling up does nothing.
 */
package com.obdario.live.activity;

import android.widget.ListView;

import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final InviteForRedPaperActivity activity;

    PullRefreshListener(InviteForRedPaperActivity inviteForRedPaperActivity) {
        activity = inviteForRedPaperActivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> listviewrefreshbase) {
        activity.requestInvitedData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> listviewrefreshbase) {
    }
}
