/*
 * Download callback for one voice message that VoicePlayHandler picked to continue playback.
 * Either outcome clears the adapter's playingPosition and the activity's countdownFinished flag,
 * then redraws the list. Failure marks the message state 6. Success marks it state 5, stores the
 * local file name, and hands the message and position to honorCallback, the same call
 * PlayNextVoiceTask makes.
 */
package com.obdario.chatroom.activity;

import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.util.download.TransferCallback;

class VoiceDownloadCallback extends TransferCallback {
    final VoicePlayHandler handler;
    final ChatMessage message;
    final int position;

    @Override // com.obdario.common.util.download.TransferCallback
    public void onProgress(int progress) {
    }

    VoiceDownloadCallback(VoicePlayHandler voicePlayHandler, ChatMessage chatMessage, int i) {
        this.handler = voicePlayHandler;
        this.message = chatMessage;
        this.position = i;
    }

    @Override // com.obdario.common.util.download.TransferCallback
    public void onDownloadFailed(int errorCode) {
        // -1 is the value VoicePlayHandler treats as no voice playing, so a later end-of-playback
        // message will not look for a next message from here.
        if (this.handler.activity.chatAdapter != null) {
            this.handler.activity.chatAdapter.playingPosition = -1;
        }
        this.handler.activity.countdownFinished = false;
        if (this.message != null) {
            this.message.setState(6);
        }
        if (this.handler.activity.chatAdapter != null) {
            this.handler.activity.chatAdapter.notifyDataSetChanged();
        }
    }

    @Override // com.obdario.common.util.download.TransferCallback
    public void onDownloadSuccess(String fileName) {
        if (this.handler.activity.chatAdapter != null) {
            this.handler.activity.chatAdapter.playingPosition = -1;
        }
        this.handler.activity.countdownFinished = false;
        if (this.message != null) {
            this.message.setState(5);
            this.message.setLocalFileName(fileName);
        }
        if (this.handler.activity.chatAdapter != null) {
            this.handler.activity.chatAdapter.notifyDataSetChanged();
        }
        // Only success continues the chain; after a failure, playback stops at this message.
        if (this.handler.activity.honorCallback != null) {
            this.handler.activity.honorCallback.onMessageAction(this.message, this.position, this.handler.activity.chatAdapter);
        }
    }
}
