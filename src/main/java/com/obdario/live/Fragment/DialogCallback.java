/*
 * Handles the confirm and cancel buttons of the chat dialog shown in the video room; confirming
 * records that the tip has been shown for this user and sends the room's accost gift.
 */
package com.obdario.live.Fragment;

import android.view.View;

import com.obdario.common.util.AppUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.view.ChatDialogFragment;

class DialogCallback implements ChatDialogFragment.DialogCallback { final SVideoRoomView room;
    final ChatDialogFragment dialog;
    DialogCallback(SVideoRoomView room, ChatDialogFragment dialog) {
        this.room = room;
        this.dialog = dialog;
    }
    public void onEnsure(String message) {
        dialog.dismiss();
        // Both the confirm and cancel paths hide the navigation bar again through the gift layout.
        room.giftLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // The preference key includes the user id, so the flag is kept separately for each
        // signed-in user.
        AppUtils.saveBooleanPreference("popedAccostTips" + ApplicationBase.getUserInfo().getUserid(), true);
        room.sendAccostGift(room.accostInfo);
    }
    public void cancel() {
        room.giftLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
}
