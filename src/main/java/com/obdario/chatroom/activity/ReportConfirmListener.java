/*
 * On an ok answer from the confirmation dialog, calls requestMute with the stored text and "1".
 * The ok constant is the receiver of equals, so a null pick counts as not ok.
 */
package com.obdario.chatroom.activity;

import com.obdario.common.dialog.CustomizeDialog2;
import com.obdario.common.dialog.CustomzieHelp;

/**
 * 确认对话框回调
 */
class ReportConfirmListener implements CustomizeDialog2.OnDialogPickListener {
    final ChatRoomChatActivity activity;
    final String text;
    
    ReportConfirmListener(ChatRoomChatActivity ChatRoomChatActivity, String text) {
        this.activity = ChatRoomChatActivity;
        this.text = text;
    }
    
    @Override
    public void onDialogPick(CustomzieHelp.DialogPick dialogPick, CustomizeDialog2 dialog, Object obj1, 
            Object obj2) {
        if (CustomzieHelp.DialogPick.ok.equals(dialogPick)) {
            activity.requestMute(text, "1");
        }
    }
}
