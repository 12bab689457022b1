/*
 * Menu-dialog pick handler for GiftDialogHelper. It maps the picked row to its DialogButton, hands
 * it to the owner's onButtonClicked with no dialog, then reports it to the owner's listener, if
 * any, together with the index captured when the handler was built.
 */
package com.obdario.control.tools;

import android.content.Context;

import com.obdario.chat.entity.DialogButton;
import com.obdario.common.dialog.MenuDialog;

import java.util.ArrayList;

class DialogButtonListener implements MenuDialog.OnItemPickListener {
    final GiftDialogHelper owner;
    final ArrayList buttons;
    final Context context;
    final String message;
    final int index;

    DialogButtonListener(GiftDialogHelper dialogHelper, ArrayList arrayList,
            Context context, String message, int index) {
        this.owner = dialogHelper;
        this.buttons = arrayList;
        this.context = context;
        this.message = message;
        this.index = index;
    }

    @Override
    public void onItemPick(int which, MenuDialog dialog, Object onPickListener, Object o) {
        // which indexes straight into buttons, so a position outside the list throws. A null entry
        // skips both callbacks.
        DialogButton diagButton = (DialogButton) buttons.get(which);
        if (diagButton != null) {
            this.owner.onButtonClicked(context, null, which,
                    message, diagButton);
            if (this.owner.listener != null)
                this.owner.listener.onEventWithArgs(index, which,
                        message, diagButton);
        }
    }
}
