/*
 * Acts on a pick from a message menu whose dialog carries the ChatMessage as its data: position 0
 * deletes it, 1 copies its body to the clipboard, 3 resends it and 4 dismisses the dialog.
 */
package com.obdario.chat.activity;

import android.content.Context;
import android.text.ClipboardManager;

import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.dialog.MenuDialog;

class ChatMessageMenuListener
    implements MenuDialog.OnItemPickListener
{

    final ChatActivity activity;

    ChatMessageMenuListener(ChatActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemPick(int position, MenuDialog dialog, Object data, Object data2)
    {
        // The message is read from the dialog, not held by this listener, so the dialog must have
        // its data set; delete and resend pass it on even when it is null.
        ChatMessage message = (ChatMessage)dialog.getData();
        switch (position)
        {
        default:
            break;

        case 0:
            activity.deleteMessage(message);
            break;

        case 1:
            ClipboardManager clip = (ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // Only a non-null message with a non-null body is copied; otherwise the clipboard
            // keeps its current content.
            if (message != null && message.getBody() != null)
            {
                clip.setText(message.getBody());
            }
            break;

        case 2:
            break;

        case 3:
            activity.resendMessage(message);
            break;

        case 4:
            dialog.dismiss();
            break;
        }
    }
}
