/*
 * Handles OK and cancel on a share-related dialog from the user detail screen, branching on the
 * dialog type given at construction. OK on 401 loads the first share entry's image when one
 * exists, OK on 405 opens the coin-earning screen, and the other branches log an event, with only
 * some of them closing the dialog.
 */
package com.obdario.nearby.view;

import android.content.Intent;

import com.obdario.common.dialog.CustomizeDialog;
import com.obdario.common.dialog.CustomzieHelp;
import com.obdario.more.entity.ShareEntity;
import com.obdario.more.view.FreeEarnCoinActivity;
import com.obdario.share.ShareUtil;

import app.dimen.DensityUtil;

import java.util.List;

class SharePickListener implements CustomizeDialog.DialogPickListener {

    final UserInfoDetailActivity activity;
    final int dialogType;

    SharePickListener(UserInfoDetailActivity activity, int dialogType) {
        this.activity = activity;
        this.dialogType = dialogType;
    }

    @Override
    public void onPick(CustomzieHelp.DialogPick pick, CustomizeDialog dialog, Object data, Object object2) {
        if (pick.equals(CustomzieHelp.DialogPick.ok)) {
            if (dialogType == 401) {
                DensityUtil.onEvent(18);
                List<ShareEntity> shareEntities = ShareUtil.getShareEntities();
                // An empty share list skips the image load, but the dialog is still dismissed.
                if (shareEntities.size() > 0) {

                    activity.loadShareImage(shareEntities.get(0));
                }
                dialog.dismiss();
            } else if (dialogType == 402) {
                DensityUtil.onEvent(20);
                dialog.dismiss();
            } else if (dialogType == 405) {
                Intent intent = new Intent(activity, FreeEarnCoinActivity.class);
                activity.startActivity(intent);
            }
        } else if (pick.equals(CustomzieHelp.DialogPick.cancel)) {
            // Cancel on 401 logs an event but, unlike its OK path, leaves the dialog open.
            if (dialogType == 401) {
                DensityUtil.onEvent(19);
            } else if (dialogType == 405) {
                dialog.dismiss();
            }
        }
    }
}
