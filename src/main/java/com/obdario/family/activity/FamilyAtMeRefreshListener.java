/*
 * Pull-to-refresh handler for FamilyAtMeActivity. Pulling down advances the shared offset by one
 * pageSize and loads messages, or, while a load is running, asks the activity to schedule a
 * refresh instead. Pulling up does nothing.
 */
package com.obdario.family.activity;

import android.widget.ListView;

import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;

class FamilyAtMeRefreshListener implements PullToRefreshBase.OnPullRefreshListener<ListView> {
    final FamilyAtMeActivity activity;

    FamilyAtMeRefreshListener(FamilyAtMeActivity act) {
        activity = act;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (!activity.loading) {
            activity.offset += activity.pageSize;
            activity.loadMessages();
        } else {
            activity.scheduleRefresh();
        }
    }
}
