/*
 * A Handler on the looper of the thread that creates it. It passes each message to the base class
 * and takes no action for any message code.
 */
package com.obdario.chat.activity.recent;

import android.os.Handler;
import android.os.Message;

class RecentHandler extends Handler {
    RecentHandler(RecentChatFragment recentChatFragment) {
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        int i = message.what;
    }
}
