/*
 * Handles an input dialog by calling closeLiveOrderList when the fragment's anchorUserId passes
 * the text check and belongs to the current user, and otherwise by starting
 * RechargeCoinsActivityNew. The id is read from the fragment when confirm runs, not captured at
 * construction.
 */
package com.obdario.live.room;

import android.content.Intent;

import app.helper.AppHelper;
import com.obdario.common.util.TextParseUtil;
import com.obdario.live.view.CustomInputDialogFragment;
import com.obdario.view.activity.RechargeCoinsActivityNew;

class RechargeConfirmCallback implements CustomInputDialogFragment.InputDialogCallback {
    
    final LiveRoomFragment fragment;
    
    RechargeConfirmCallback(LiveRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(String content) {
        // If either check fails, the else branch opens the recharge screen.
        if (TextParseUtil.isNotNullOrLiteralNull(this.fragment.anchorUserId) && AppHelper.isCurrentUser(this.fragment.anchorUserId)) {
            this.fragment.closeLiveOrderList();
        } else {
            Intent intent = new Intent(this.fragment.getActivity(), RechargeCoinsActivityNew.class);
            this.fragment.startActivity(intent);
        }
    }

    @Override
    public void cancel() {
        // no-op
    }
}
