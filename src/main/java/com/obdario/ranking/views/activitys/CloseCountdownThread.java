/*
 * Runs after a downloaded video has started playing. It waits about fifteen seconds off the UI
 * thread, then updates the message's stored state, deletes the local file and broadcasts the
 * message id. Last, it asks the activity's handler to close the screen.
 */
package com.obdario.ranking.views.activitys;

import android.content.Intent;

import com.obdario.action.ActionConstants;
import com.obdario.control.init.ApplicationBase;

import app.video.record.util.io.ConfigFileIo;
import app.helper.AppHelper;

class CloseCountdownThread extends Thread {
    public int secondsLeft = 15;
    final PlayVideoActiviy.DownloadCompleteReceiver receiver;

    CloseCountdownThread(PlayVideoActiviy.DownloadCompleteReceiver receiver) {
        this.receiver = receiver;
    }

    /**
     * An interrupt ends the wait early, but the cleanup below still runs because the catch falls
     * through to it.
     */
    public void run() {
        try {
            while (secondsLeft > 0) {
                sleep(1000);
                --secondsLeft;
            }
        } catch (InterruptedException e) {
            // ignore
        }
        AppHelper.loadChatUser(ApplicationBase.instance, "userid").updateState(receiver.activity.msgId, 6);

        ConfigFileIo.deleteFile(receiver.activity.filePath);
        Intent statusIntent = new Intent(ActionConstants.FIRE_MESSAGE_ACTION);
        statusIntent.putExtra("msgId", receiver.activity.msgId);
        ApplicationBase.instance.sendBroadcast(statusIntent);
        receiver.activity.mHandler.sendEmptyMessage(1);
    }
}
