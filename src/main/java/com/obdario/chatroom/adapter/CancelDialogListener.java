/*
 * Click listener that cancels the dialog it was built with; if that dialog is null, the click does
 * nothing.
 */
package com.obdario.chatroom.adapter;

import android.app.Dialog;
import android.view.View;

/**
 * 点击后关闭对话框
 */
class CancelDialogListener implements View.OnClickListener
{
    final Dialog dialog;

    CancelDialogListener(ChatRoomChatAdapter adapter, Dialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        if(dialog != null)
        {
            dialog.cancel();
        }
    }
}
