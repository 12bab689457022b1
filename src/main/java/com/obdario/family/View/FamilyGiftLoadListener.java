/*
 * When the last list item comes into view, this loads the next page of members for targetUserId
 * and sets loading first, so repeated triggers do not start a second load; while a load is running
 * it calls postDelayedTask instead.
 */
package com.obdario.family.View;

import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;

class FamilyGiftLoadListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final FamilyGiftMemberView memberView;

    FamilyGiftLoadListener(FamilyGiftMemberView view) {
        this.memberView = view;
    }

    @Override
    public void onLastItemVisible() {
        if (!this.memberView.loading) {
            this.memberView.loading = true;
            this.memberView.loadMembers(this.memberView.targetUserId);
            return;
        }
        FamilyGiftMemberView.postDelayedTask(this.memberView);
    }
}
