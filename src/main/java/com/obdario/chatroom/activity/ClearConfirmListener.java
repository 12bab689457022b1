package com.obdario.chatroom.activity;

import com.obdario.common.dialog.CustomizeDialog1;
import com.obdario.common.dialog.CustomzieHelp;

/**
 * 确认对话框回调
 */
class ClearConfirmListener implements CustomizeDialog1.OnDialogPickListener {
    final ChatRoomChatActivity activity;
    final String text;
    
    ClearConfirmListener(ChatRoomChatActivity ChatRoomChatActivity, String text) {
        this.activity = ChatRoomChatActivity;
        this.text = text;
    }
    
    @Override
    public void onConfirm(CustomzieHelp.DialogPick dialogPick, CustomizeDialog1 dialog, Object obj1, 
            Object obj2) {
        if (CustomzieHelp.DialogPick.ok.equals(dialogPick)) {
            activity.requestUserAction(text, "");
        }
    }
}
