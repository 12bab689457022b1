/*
 * Handler for the chat screen's gift and voice events. What 12 carries an Object array of a value
 * and a Long, and shows the gift panel only while the activity is active. What 25 marks the end of
 * a voice message and looks ahead in the list for the next voice message to continue with. A
 * message in state 4 is downloaded first through VoiceDownloadCallback. A state-5 message from the
 * same day is handed on after 450 ms through PlayNextVoiceTask.
 */
package com.obdario.chatroom.activity;

import android.os.Handler;
import android.os.Message;

import app.helper.AppHelper;

import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.proximity.ProximityWakeLockManager;
import com.obdario.common.util.DownloadTask;
import com.obdario.common.util.StoragePaths;
import com.obdario.control.init.ApplicationBase;
import com.obdario.html.ServerApi;

class VoicePlayHandler extends Handler {
    final ChatRoomChatActivity activity;

    VoicePlayHandler(ChatRoomChatActivity activity2) {
        this.activity = activity2;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        ChatMessage m;
        switch (msg.what) {
            case 12:
                if (msg.obj != null) {
                    Object[] data = (Object[]) msg.obj;
                    if (this.activity.isActive) {
                        this.activity.showGiftPanel(data[0].toString(), (Long) data[1]);
                        return;
                    }
                    return;
                }
                return;
            case 25:
                // Current voice finished: reset it, then play the next voice message in the list.
                // With no voice playing (-1: the end of a recording on the same player) there is
                // nothing to reset or follow.
                this.activity.countdownFinished = false;
                if (this.activity.chatAdapter.playingPosition < 0) {
                    return;
                }
                ChatMessage m2 = this.activity.chatAdapter.getMessages().get(this.activity.chatAdapter.playingPosition);
                if (m2 != null) {
                    m2.setPlayFlag(false);
                }
                // The finished position is saved before playingPosition is cleared, because the
                // search for the next message starts just after it.
                int pos = this.activity.chatAdapter.playingPosition;
                this.activity.chatAdapter.playingPosition = -1;
                if (this.activity.chatAdapter != null) {
                    this.activity.chatAdapter.notifyDataSetChanged();
                }
                ProximityWakeLockManager.getInstance().release();
                this.activity.onVoicePlayComplete();
                // The scan stops at the first match and skips messages in any other state. State-4
                // voice messages (comm type 2) go straight to download. State-5 ones also need a
                // listener on the adapter and the same creation day as the finished message;
                // 86400000 is the number of milliseconds in a day. For example, times 86400000 and
                // 172799999 both give day 1, while a state-5 message from another day is skipped
                // and the scan goes on.
                for (int i = pos + 1; i < this.activity.chatAdapter.getMessages().size(); i++) {
                    m = this.activity.chatAdapter.getMessages().get(i);
                    if (m == null || m.getState() != 4 || m.getCommType() != 2) {
                        if (m != null && m.getState() == 5 && m.getCommType() == 2 && this.activity.chatAdapter.listener != null && m2.getCreateTime() / 86400000 == m.getCreateTime() / 86400000) {
                            this.activity.messageListView.postDelayed(new PlayNextVoiceTask(this, m, i), 450);
                            return;
                        }
                    } else {
                        if (this.activity.chatAdapter != null) {
                            this.activity.chatAdapter.playingPosition = i;
                        }
                        // Setting playingPosition and countdownFinished before the download marks
                        // this message as the one in progress. State 11 is set both on the message
                        // and through updateState on the object AppHelper.loadChatUser returns,
                        // keyed by the message id.
                        this.activity.countdownFinished = true;
                        String audioURL = ServerApi.getMessageUrl(m.getBody());
                        m.setState(11);
                        AppHelper.loadChatUser(ApplicationBase.instance, "userid").updateState(m.getMsgID(), 11);
                        DownloadTask downloadTask = new DownloadTask(audioURL, new VoiceDownloadCallback(this, m, i), true);
                        // The file is saved as <msgID>.amr under StoragePaths.audioDir.
                        downloadTask.setFilePath(new StringBuilder().append(StoragePaths.audioDir).append("/").append(m.getMsgID()).append(".amr").toString());
                        downloadTask.start();
                        if (this.activity.chatAdapter != null) {
                            this.activity.chatAdapter.notifyDataSetChanged();
                            return;
                        }
                        return;
                    }
                }
                return;
            default:
                return;
        }
    }
}
