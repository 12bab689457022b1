/*
 * Handles the buttons of the recharge prompt. Confirming ignores the entered text and opens
 * RechargeCoinsActivity from the chat activity, while cancelling does nothing and leaves the user
 * in the chat.
 */
package com.obdario.chatroom.activity;

import com.obdario.live.view.CustomInputDialogFragment;
import com.obdario.more.view.RechargeCoinsActivity;

import app.helper.AppHelper;

class RechargeDialogListener implements CustomInputDialogFragment.InputDialogCallback {
    final ChatRoomChatActivity activity;

    RechargeDialogListener(ChatRoomChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(String text) {
        AppHelper.startActivityFromActivity(this.activity, RechargeCoinsActivity.class);
    }

    @Override
    public void cancel() {
    }
}
