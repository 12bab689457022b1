/*
 * Shows a toast for message codes 1, 2 and 3; the text is the code followed by a closing
 * parenthesis.
 */
package com.obdario.live.Fragment;

import android.os.Handler;
import android.os.Message;

import app.helper.AppHelper;
import com.obdario.control.util.SingleToast;

class ToastHandler extends Handler {
    ToastHandler(ShareFragment fragment) {
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Any other message code is ignored.
        switch (msg.what) {
            case 1:
            case 2:
            case 3:
                SingleToast.showToast(AppHelper.newBuilderFrom("").append(msg.what).append(")").toString());
                break;
        }
    }
}
