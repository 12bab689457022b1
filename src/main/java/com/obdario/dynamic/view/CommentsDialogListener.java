/*
 * Dialog pick listener for the comment list screen. It tests for the ok choice but acts on no
 * choice, and the constructor does not keep the list.
 */
package com.obdario.dynamic.view;

import com.obdario.common.dialog.CustomizeDialog2;
import com.obdario.common.dialog.CustomzieHelp;

class CommentsDialogListener implements CustomizeDialog2.OnDialogPickListener {
    CommentsDialogListener(Dynamic_CommentsList list) {
    }

    @Override
    public void onDialogPick(CustomzieHelp.DialogPick id, CustomizeDialog2 dialog, Object data1, Object data2) {
        if (CustomzieHelp.DialogPick.ok.equals(id)) {

        }
    }

}
