/*
 * On a background thread, sends three message-2 updates to the activity's handler, 10 ms apart.
 * Each update carries an increase of 31 dp converted to pixels and its step index of 0, 1 or 2.
 */
package com.obdario.chatroom.activity;

import android.os.Bundle;
import android.os.Message;

import com.obdario.common.util.DeviceUtils;

class VolumeThread extends Thread {
    final ChatRoomChatActivity activity;

    VolumeThread(ChatRoomChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        for(int time = 0; time < 3; ++time) {
            Message message = new Message();
            message.what = 2;
            Bundle bundle = new Bundle();
            bundle.putInt("increase", DeviceUtils.dpToPx(this.activity, 31.0F));
            bundle.putInt("time", time);
            message.setData(bundle);
            this.activity.mHandler.sendMessage(message);

            try {
                // An interrupt during the sleep is ignored, and the loop goes on to the next step.
                Thread.sleep(10L);
            } catch (InterruptedException e) {
                ;
            }
        }

    }
}
