/*
 * Handles the confirm button of an accost tips dialog. Confirming dismisses the dialog, saves a
 * boolean preference marking that the tips were shown for the logged-in user, and then passes the
 * fragment's accostInfo and the stored user to NearbyFragment.handleAccost. Cancelling does
 * nothing.
 */
package com.obdario.nearby.view;

import com.obdario.common.util.AppUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.view.ChatDialogFragment;
import com.obdario.live.view.ChatDialogFragment.DialogCallback;
import com.obdario.nearby.entity.UserBaseInfo;

class AccostTipsCallback2 implements DialogCallback {
    final NearbyFragment fragment;
    final ChatDialogFragment dialog;
    final UserBaseInfo info;

    AccostTipsCallback2(NearbyFragment nearbyFragment, ChatDialogFragment dialogFragment, UserBaseInfo userBaseInfo) {
        this.fragment = nearbyFragment;
        this.dialog = dialogFragment;
        this.info = userBaseInfo;
    }

    @Override
    public void onEnsure(String arg) {
        dialog.dismiss();
        // The key ends with the current user's id, so each account on the device keeps its own
        // flag.
        AppUtils.saveBooleanPreference("popedAccostTips" + ApplicationBase.getUserInfo().getUserid(), true);
        fragment.handleAccost(fragment.accostInfo, info);
    }

    @Override
    public void cancel() {
    }
}
