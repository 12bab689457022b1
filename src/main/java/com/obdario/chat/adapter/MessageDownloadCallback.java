/*
 * Transfer callback for one chat message's media download. Progress values are published through
 * the owning download task. Failure sets the message to state 4, and success sets state 5 and
 * records the local file name. A null message leaves its state untouched.
 */
package com.obdario.chat.adapter;

import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.util.transfer.TransferCallback;

class MessageDownloadCallback extends TransferCallback {
    final ChatListAdapter.MediaDownloadTask task;
    final ChatMessage message;

    MessageDownloadCallback(ChatListAdapter.MediaDownloadTask mediaDownloadTask, ChatMessage chatMessage) {
        this.task = mediaDownloadTask;
        this.message = chatMessage;
    }

    @Override
    public void onDownloadFailed(int i) {
        if (this.message != null) {
            this.message.setState(4);
        }
    }

    @Override
    public void onDownloadProgress(int i) {
        this.task.publish(new Integer[]{Integer.valueOf(i)});
    }

    @Override
    public void onDownloadSuccess(String str) {
        if (this.message != null) {
            this.message.setState(5);
            this.message.setLocalFileName(str);
        }
    }
}
