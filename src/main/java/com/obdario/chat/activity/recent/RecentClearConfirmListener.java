/*
 * Marks every recent conversation as read when the confirm dialog's ok choice is picked, and
 * ignores any other choice.
 */
package com.obdario.chat.activity.recent;

import com.obdario.common.dialog.CustomizeDialog2;
import com.obdario.common.dialog.CustomzieHelp;

class RecentClearConfirmListener implements CustomizeDialog2.OnDialogPickListener {
    final RecentChatFragment fragment;

    RecentClearConfirmListener(RecentChatFragment recentChatFragment) {
        this.fragment = recentChatFragment;
    }

    @Override
    public void onDialogPick(CustomzieHelp.DialogPick dialogPick, CustomizeDialog2 customizeDialog2, Object obj, Object obj2) {
        if (CustomzieHelp.DialogPick.ok.equals(dialogPick)) {
            this.fragment.markAllRead();
        }
    }
}
