/*
 * Handles the buttons of a ChatDialogFragment shown before an accost. Confirm dismisses the
 * dialog, sets a boolean preference and then calls onAccost with the activity's stored accostInfo;
 * cancel does nothing.
 */
package com.obdario.nearby.view;

import com.obdario.common.util.AppUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.view.ChatDialogFragment;

class AccostTipsCallback implements ChatDialogFragment.DialogCallback {
    final UserInfoDetailActivity activity;
    final ChatDialogFragment dialog;

    AccostTipsCallback(UserInfoDetailActivity activity, ChatDialogFragment chatDialogFragment) {
        this.activity = activity;
        this.dialog = chatDialogFragment;
    }

    @Override
    public void onEnsure(String text) {
        this.dialog.dismiss();
        // The key ends in the current user's id, so each account on the device keeps its own flag.
        AppUtils.saveBooleanPreference("popedAccostTips" + ApplicationBase.getUserInfo().getUserid(), true);
        this.activity.onAccost(this.activity.accostInfo);
    }

    @Override
    public void cancel() {
    }
}
