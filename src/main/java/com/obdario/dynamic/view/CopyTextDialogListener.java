/*
 * Menu listener that, on item 1, copies the dialog's data to the clipboard and shows a long
 * success toast; other items are ignored.
 */
package com.obdario.dynamic.view;

import android.content.Context;
import android.text.ClipboardManager;
import android.widget.Toast;

import com.obdario.common.dialog.MenuDialog;
import com.obdario.control.dialog.MyToast;

class CopyTextDialogListener implements MenuDialog.OnItemPickListener {
    final Dynamic_Details_Activity activity;

    CopyTextDialogListener(Dynamic_Details_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemPick(int viewId, MenuDialog dialog, Object userData, Object object) {
        if (viewId == 1) {
            // The data is cast to String, so any other type throws ClassCastException here.
            String str = (String) dialog.getData();
            ClipboardManager copy = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            copy.setText(str);
            MyToast.showToast(activity, "复制成功", Toast.LENGTH_LONG);
        }
    }
}
