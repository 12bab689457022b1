/*
 * Handler bound to the creating thread's Looper; handleMessage defers to the base Handler
 * implementation.
 */
package com.obdario.chat.activity.recent;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler {

    MessageHandler(RecentMessageFragment owner) {
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int what = msg.what;
    }
}
