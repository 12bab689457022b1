/*
 * Shows a toast reading the message code followed by ")" for codes 1, 2 and 3, so code 2 shows
 * "2)"; other codes are ignored.
 */
package com.obdario.live.activity;

import android.os.Handler;
import android.os.Message;

import com.obdario.control.util.SingleToast;

class MessageLogHandler extends Handler {

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1:
            case 2:
            case 3:
                SingleToast.showToast((new StringBuilder("")).append(message.what).append(")").toString());
                break;
        }
    }

    /**
     * The activity argument is not stored or used.
     */
    MessageLogHandler(InviteForRedPaperActivity inviteForRedPaperActivity) {
    }
}
