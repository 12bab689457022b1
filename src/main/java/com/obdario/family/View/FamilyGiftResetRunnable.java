/*
 * Ends the list's refresh indicator and puts the list back into pull-from-start mode, so only
 * pull-down refresh is offered afterwards.
 */
package com.obdario.family.View;

import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;

class FamilyGiftResetRunnable implements Runnable {
    final FamilyGiftMemberView memberView;

    FamilyGiftResetRunnable(FamilyGiftMemberView view) {
        this.memberView = view;
    }

    @Override
    public void run() {
        this.memberView.listView.onRefreshComplete();
        this.memberView.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }
}
