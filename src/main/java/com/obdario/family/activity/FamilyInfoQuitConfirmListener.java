package com.obdario.family.activity;

import com.obdario.common.dialog.CustomizeDialog2;
import com.obdario.common.dialog.CustomzieHelp;

/**
 * 确认退出家族：选“确定”时提交退出申请
 */
class FamilyInfoQuitConfirmListener implements CustomizeDialog2.OnDialogPickListener {
    final FamilyInfoDetailActivity activity;
    final String reason;

    FamilyInfoQuitConfirmListener(FamilyInfoDetailActivity activity, String reason) {
        this.activity = activity;
        this.reason = reason;
    }

    @Override
    public void onDialogPick(CustomzieHelp.DialogPick pick, CustomizeDialog2 dialog, Object object1, Object object2) {
        if (CustomzieHelp.DialogPick.ok.equals(pick)) {
            FamilyInfoDetailActivity.requestQuitFamily(activity, reason);
        }
    }
}
