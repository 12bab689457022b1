/*
 * Handles OK and cancel on a dialog from the user detail screen, choosing the action by the dialog
 * type fixed at construction; any combination not matched below does nothing.
 */
package com.obdario.nearby.view;

import com.obdario.common.dialog.CustomizeDialog;
import com.obdario.common.dialog.CustomzieHelp;
import com.obdario.more.entity.ShareEntity;
import com.obdario.share.ShareUtil;

import app.dimen.DensityUtil;

import java.util.List;

class ChatPickListener implements CustomizeDialog.DialogPickListener {

    final UserInfoDetailActivity activity;
    final int dialogType;

    ChatPickListener(UserInfoDetailActivity activity, int dialogType) {
        this.activity = activity;
        this.dialogType = dialogType;
    }

    @Override
    public void onPick(CustomzieHelp.DialogPick pick, CustomizeDialog dialog, Object data, Object object2) {
        if (pick.equals(CustomzieHelp.DialogPick.ok)) {
            // Type 0 opens the chat but leaves the dialog open; only the 401 and 402 branches
            // dismiss it.
            if (dialogType == 0) {
                activity.startChat();
            } else if (dialogType == 401) {
                DensityUtil.onEvent(14);
                List<ShareEntity> shareEntities = ShareUtil.getShareEntities();
                // With an empty share list no image is loaded, yet the dialog is still dismissed.
                if(shareEntities.size()>0){
                    activity.loadShareImage(shareEntities.get(0));
                }

                dialog.dismiss();
            } else if (dialogType == 402) {
                DensityUtil.onEvent(16);
                dialog.dismiss();
            }
        } else if (pick.equals(CustomzieHelp.DialogPick.cancel)) {
            // Cancel acts only for type 401; for every other type the dialog stays open.
            if (dialogType == 401) {
                DensityUtil.onEvent(15);
                dialog.dismiss();
            }
        }
    }
}
