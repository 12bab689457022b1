/*
 * Pull-down refresh for the gift member list restarts paging at page 0 and reloads members for
 * targetUserId, sharing the loading flag with the last-item listener so that only one load runs at
 * a time. Pull-up does nothing.
 */
package com.obdario.family.View;

import android.widget.ExpandableListView;

import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;

class FamilyGiftRefreshListener implements PullToRefreshBase.OnRefreshListener2<ExpandableListView> {
    final FamilyGiftMemberView memberView;

    FamilyGiftRefreshListener(FamilyGiftMemberView view) {
        this.memberView = view;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> currentMode) {
        if (!this.memberView.loading) {
            // Setting the page back to 0 makes loadMembers fetch the first page again instead of
            // appending the next one.
            this.memberView.pageIndex = 0;
            this.memberView.loading = true;
            this.memberView.loadMembers(this.memberView.targetUserId);
            return;
        }
        // If a load is already running, this goes to postDelayedTask instead.
        FamilyGiftMemberView.postDelayedTask(this.memberView);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> pullToRefreshBase) {
    }
}
