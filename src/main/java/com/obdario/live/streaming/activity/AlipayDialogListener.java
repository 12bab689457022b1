/*
 * Handles the user's choice in a confirmation dialog on the identification screen. Only the ok
 * choice acts: it sends a VIEW intent for a fixed https address, so the system opens it in an app
 * that handles web links. Any other choice is ignored.
 */
package com.obdario.live.streaming.activity;

import android.content.Intent;
import android.net.Uri;

import com.obdario.common.dialog.CustomizeDialog2;
import com.obdario.common.dialog.CustomzieHelp;

class AlipayDialogListener implements CustomizeDialog2.OnDialogPickListener {

    final IdentificationActivity activity;

    AlipayDialogListener(IdentificationActivity identificationactivity) {
        activity = identificationactivity;
    }

    @Override
    public void onDialogPick(CustomzieHelp.DialogPick dialogpick, CustomizeDialog2 customizedialog2, Object obj, Object obj1) {
        if (CustomzieHelp.DialogPick.ok.equals(dialogpick)) {
            // "android.intent.action.VIEW" is the string value of Intent.ACTION_VIEW.
            Intent intent = new Intent("android.intent.action.VIEW");
            Uri uri = Uri.parse("https://m.alipay.com");
            intent.setData(uri);
            activity.startActivity(intent);
        }
    }
}
