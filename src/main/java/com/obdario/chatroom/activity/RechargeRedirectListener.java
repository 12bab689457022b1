/*
 * Opens RechargeCoinsActivity from the chat room activity when the input dialog is confirmed,
 * whatever text was entered; cancelling does nothing.
 */
package com.obdario.chatroom.activity;

import com.obdario.live.view.CustomInputDialogFragment;
import com.obdario.more.view.RechargeCoinsActivity;

import app.helper.AppHelper;

/**
 * 充值跳转回调
 */
class RechargeRedirectListener implements CustomInputDialogFragment.InputDialogCallback {
    final ChatRoomChatActivity activity;
    
    RechargeRedirectListener(ChatRoomChatActivity ChatRoomChatActivity) {
        this.activity = ChatRoomChatActivity;
    }
    
    @Override
    public void cancel() {
        // 空实现
    }
    
    @Override
    public void onConfirm(String input) {
        AppHelper.startActivityFromActivity(activity, RechargeCoinsActivity.class);
    }
}
