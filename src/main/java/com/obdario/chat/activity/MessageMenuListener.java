/*
 * Acts on a pick from the menu for the one ChatMessage held here: 0 deletes it, 1 dismisses the
 * dialog, 2 copies its body to the clipboard, unlike ChatMessageMenuListener's order.
 */
package com.obdario.chat.activity;

import android.content.ClipboardManager;
import android.content.Context;

import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.dialog.MenuDialog;

class MessageMenuListener implements MenuDialog.OnItemPickListener
{
    final NewChatActivity activity;
    final ChatMessage message;

    MessageMenuListener(NewChatActivity activity, ChatMessage message)
    {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onItemPick(int position, MenuDialog dialog, Object data, Object data2)
    {
        switch (position)
        {
        case 0:
            // Deletion runs in order: the database row by message ID, the adapter list entry, a
            // redraw, then updateRecentMessages.
            activity.messageDao.deleteMessage(message.getMsgID());

            // List.remove(Object) drops the first element equal to the held message; if none
            // matches, the list is left unchanged.
            activity.messageAdapter.getMessages().remove(message);
            activity.messageAdapter.notifyDataSetChanged();

            activity.updateRecentMessages();
            break;
        case 1:
            dialog.dismiss();
            break;
        case 2:
            ClipboardManager clip = (ClipboardManager) activity
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            clip.setText(message.getBody());
            break;
        }
    }
}
