/*
 * Transfer callback bound to one message and one sound download task. Progress is forwarded to the
 * task's publish method; success sets state 5 and stores the local file name on the message; an
 * error sets state 4.
 */
package com.obdario.chat.adapter;

import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.util.transfer.TransferCallback;

class UploadCallback extends TransferCallback {
    final ChatMessageAdapter.SoundDownloadTask task;
    final ChatMessage message;

    UploadCallback(ChatMessageAdapter.SoundDownloadTask soundDownloadTask, ChatMessage chatMessage) {
        this.task = soundDownloadTask;
        this.message = chatMessage;
    }

    @Override
    public void onProgress(int progress) {
        this.task.publish(progress);
    }

    @Override
    public void onSuccess(String localFileName) {
        this.message.setState(5);
        this.message.setLocalFileName(localFileName);
    }

    @Override
    public void onError(int code) {
        this.message.setState(4);
    }
}
