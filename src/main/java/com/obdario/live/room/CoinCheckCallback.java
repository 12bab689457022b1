/*
 * Handles confirmation of an input dialog. It calls the fragment's closeLiveOrderList when the
 * stored user id passes the TextParseUtil check and AppHelper says it is the current user.
 * Otherwise it starts RechargeCoinsActivityNew. Cancel does nothing.
 */
package com.obdario.live.room;

import android.content.Intent;

import app.helper.AppHelper;
import com.obdario.common.util.TextParseUtil;
import com.obdario.live.view.CustomInputDialogFragment;
import com.obdario.view.activity.RechargeCoinsActivityNew;

class CoinCheckCallback implements CustomInputDialogFragment.InputDialogCallback {
    
    final LiveRoomFragment fragment;
    
    final String userId;
    
    CoinCheckCallback(LiveRoomFragment fragment, String userId) {
        this.fragment = fragment;
        this.userId = userId;
    }

    @Override
    public void onConfirm(String result) {
        // Both checks must pass; if either fails, the else branch opens the recharge screen.
        if (TextParseUtil.isNotNullOrLiteralNull(userId) && AppHelper.isCurrentUser(userId)) {
            fragment.closeLiveOrderList();
        } else {
            Intent intent = new Intent(fragment.getActivity(), RechargeCoinsActivityNew.class);
            fragment.startActivity(intent);
        }
    }

    @Override
    public void cancel() {
        // no-op
    }
}
