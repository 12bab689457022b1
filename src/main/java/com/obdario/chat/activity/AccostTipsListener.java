/*
 * Dialog callback for the accost tips: confirming dismisses the dialog, stores a flag that the
 * tips were shown, and sends the accost gift for the activity's current accostInfo. Cancelling
 * does nothing.
 */
package com.obdario.chat.activity;

import com.obdario.common.util.AppUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.view.ChatDialogFragment;

class AccostTipsListener implements ChatDialogFragment.DialogCallback {
    final NewChatActivity activity;
    final ChatDialogFragment dialog;

    AccostTipsListener(NewChatActivity activity, ChatDialogFragment dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void cancel() {

    }

    @Override
    public void onEnsure(String text) {
        dialog.dismiss();
        // The preference key ends with the logged-in user id, so each account on the device keeps
        // its own flag.
        AppUtils.saveBooleanPreference("popedAccostTips" + ApplicationBase.getUserInfo().getUserid(), true);
        activity.sendAccostGift(activity.accostInfo);
    }
}
