/*
 * Dialog callback for the medal dialog. On an ok pick it posts a DelayedMedalRefresh to run 700 ms
 * later on the activity's titleView and then dismisses the dialog. The runnable reads this
 * listener's final activity, list and text fields when it runs. Any other pick is ignored and the
 * dialog stays open.
 */
package com.obdario.view.activity;

import com.obdario.common.dialog.CustomizeDialog2;
import com.obdario.common.dialog.CustomzieHelp;

import java.util.List;

/**
 * 获取勋章对话框回调的处理
 */
class MedalDialogListener implements CustomizeDialog2.OnDialogPickListener {
    final GetMedalListActivity activity;
    final List list;
    final String text;
    final CustomizeDialog2 dialog;

    MedalDialogListener(GetMedalListActivity getMedalListActivity, List list, String str, CustomizeDialog2 customizeDialog2) {
        this.activity = getMedalListActivity;
        this.list = list;
        this.text = str;
        this.dialog = customizeDialog2;
    }

    @Override
    public void onDialogPick(CustomzieHelp.DialogPick dialogPick, CustomizeDialog2 customizeDialog2, Object obj, Object obj2) {
        if (CustomzieHelp.DialogPick.ok.equals(dialogPick)) {
            this.activity.titleView.postDelayed(new DelayedMedalRefresh(this), 700L);
            this.dialog.dismiss();
        }
    }
}
