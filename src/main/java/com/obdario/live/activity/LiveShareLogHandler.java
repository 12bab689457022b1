/*
 * Shows a toast naming the message code for codes 1, 2 and 3, and does nothing for any other code.
 * The activity passed to the constructor is not kept.
 */
package com.obdario.live.activity;

import android.os.Handler;
import android.os.Message;

import com.obdario.control.util.SingleToast;

import app.helper.AppHelper;

class LiveShareLogHandler extends Handler {

    LiveShareLogHandler(LiveShareActivity liveShareActivity) {
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            // Only the default branch returns before the toast; the three numbered cases break out
            // of the switch to reach it.
            default:
                return;
        }
        SingleToast.showToast(AppHelper.newBuilderFrom("").append(message.what).append(")").toString());
    }
}
