/*
 * Loads the next page when the last item becomes visible. It sends a request at the current offset
 * if none is pending; otherwise refreshLater schedules a delayed retry.
 */
package com.obdario.family.activity;

import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;

class LastItemRefreshListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final FamilyMemberActivity activity;

    LastItemRefreshListener(FamilyMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLastItemVisible() {
        if (!activity.requesting) {
            activity.requesting = true;
            activity.loadMembers();
        } else {
            activity.refreshLater();
        }
    }
}
