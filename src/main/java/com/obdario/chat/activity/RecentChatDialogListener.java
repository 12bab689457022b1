/*
 * Confirmation-dialog callback for RecentChatActivity that clears all chats only when the ok
 * choice is picked; any other pick, and both extra objects, are ignored.
 */
package com.obdario.chat.activity;

import com.obdario.common.dialog.CustomizeDialog2;
import com.obdario.common.dialog.CustomzieHelp;

class RecentChatDialogListener implements CustomizeDialog2.OnDialogPickListener {
    final RecentChatActivity activity;

    RecentChatDialogListener(RecentChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogPick(CustomzieHelp.DialogPick dialogPick, CustomizeDialog2 customizeDialog2, Object obj,
                             Object obj2) {
        if (CustomzieHelp.DialogPick.ok.equals(dialogPick)) {
            activity.clearAllChats();
        }
    }
}
