/*
 * Handles the long-press menu on a quick message. Pick 1 closes the quick-message list and passes
 * that message's text to the open new-chat screen. Pick 2 starts a save task for the message's id,
 * and any other pick does nothing.
 */
package com.obdario.chat.activity;

import com.obdario.chat.asynctask.QuickMessageSaveTask;
import com.obdario.common.dialog.MenuDialog;

class QuickMessageDialogListener implements MenuDialog.OnItemPickListener {
    /**
     * Adapter index of the long-pressed quick message, captured when the menu was built.
     */
    final int position;
    final QuickMessageLongClickListener listener;

    QuickMessageDialogListener(QuickMessageLongClickListener quickMessageLongClickListener, int i) {
        this.listener = quickMessageLongClickListener;
        this.position = i;
    }

    @Override
    public void onItemPick(int i, MenuDialog menuDialog, Object obj, Object obj2) {
        if (i != 1) {
            if (i == 2) {
                new QuickMessageSaveTask(this.listener.activity).execute(new String[]{"3", this.listener.activity.adapter.messages.get(this.position).getId(), ""});
            }
        } else {
            // finish() only schedules the close, so the adapter is still readable on the lines
            // after it.
            this.listener.activity.finish();
            NewChatActivity newChatActivity = NewChatActivity.instance;
            // When no new-chat screen is open, the text is dropped and the list still closes.
            if (newChatActivity != null) {
                newChatActivity.handleShareBody(this.listener.activity.adapter.messages.get(this.position).getContent());
            }
        }
    }
}
