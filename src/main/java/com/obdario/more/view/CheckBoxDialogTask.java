/*
 * Finishes a background task tied to a rights checkbox: a reply of the form level#message shows an
 * OK/cancel dialog whose OK, through PrivilegeLevelDialogListener, opens the privilege screen at
 * that level.
 */
package com.obdario.more.view;

import android.widget.CheckBox;

import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.common.dialog.CustomizeDialog2;
import com.obdario.common.dialog.CustomzieHelp;
import com.obdario.common.util.TextParseUtil;

class CheckBoxDialogTask extends AsyncTaskBase.BaseAsyncTask {
    final CheckBox checkBox;
    final VipRightsSettingsListener owner;

    CheckBoxDialogTask(VipRightsSettingsListener vipRightsSettingsListener, CheckBox checkBox2) {
        this.owner = vipRightsSettingsListener;
        this.checkBox = checkBox2;
    }

    protected void onPostExecute(Object obj) {
        String str = (String) obj;
        if (!TextParseUtil.isNullOrLiteralNull(str)) {
            // The text before the first "#" is the level and the text after it the message; for
            // "3#abc" the level is 3 and the dialog shows "abc".
            int parseIntQuiet = TextParseUtil.parseIntQuiet(str.split("#")[0]);
            String str2 = str.split("#")[1];
            CustomizeDialog2 customizeDialog2 = new CustomizeDialog2(this.owner.activity);
            customizeDialog2.setMessage(str2);
            customizeDialog2.setCancelable(true);
            customizeDialog2.setButtonTexts("确定", "取消", null);
            customizeDialog2.setDialogType(CustomzieHelp.DialogType.ok_cancel, new PrivilegeLevelDialogListener(this, parseIntQuiet));
            // The checkbox's checked state is inverted before the dialog appears; a null or "null"
            // reply leaves both the box and the dialog untouched.
            this.checkBox.setChecked(!this.checkBox.isChecked());
            customizeDialog2.show();
        }
        // isLoading on the activity is cleared whether or not a dialog was shown.
        this.owner.activity.isLoading = false;
    }
}
