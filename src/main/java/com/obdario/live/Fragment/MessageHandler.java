/*
 * Handler tied to LiveRedRecordFragment that passes each message to the base class and acts on no
 * message codes of its own.
 */
package com.obdario.live.Fragment;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler {
    MessageHandler(LiveRedRecordFragment liveRedRecordFragment) {
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        }
    }
}
