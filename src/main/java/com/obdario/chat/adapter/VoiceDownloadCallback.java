/*
 * Download callback for a voice message started by VoiceClickListener; it reaches the message,
 * holder, position and adapter through that listener. Failure returns the message to state 4 in
 * memory and in the store. Success sets state 5 with the local file in both places, refreshes the
 * list and then plays the message through the adapter's action listener. Progress reports are
 * ignored.
 */
package com.obdario.chat.adapter;

import com.obdario.common.util.transfer.TransferCallback;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;

import app.helper.AppHelper;
import android.view.View;

class VoiceDownloadCallback extends TransferCallback {
    final VoiceClickListener outer;

    VoiceDownloadCallback(VoiceClickListener voiceClickListener) {
        this.outer = voiceClickListener;
    }

    @Override
    public void onDownloadFailed(int i) {
        // Back in state 4, the next click on the row starts a new download.
        this.outer.message.setState(4);
        AppHelper.loadChatUser(ApplicationBase.instance, "userid").updateState(this.outer.message.getMsgID(), 4);
        this.outer.adapter.notifyDataSetChanged();
    }

    @Override
    public void onDownloadSuccess(String str) {
        this.outer.message.setState(5);
        this.outer.message.setLocalFileName(str);
        // The stored record gets the same state and path as the in-memory message.
        AppHelper.loadChatUser(ApplicationBase.instance, "userid").updateStateAndLocalFile(this.outer.message.getMsgID(), 5, str);
        this.outer.adapter.notifyDataSetChanged();
        // Play the voice message right after it has been downloaded
        if (this.outer.adapter.actionListener != null) {
            this.outer.holder.waverView.setVisibility(View.VISIBLE);
            this.outer.adapter.waverView = this.outer.holder.waverView;
            this.outer.adapter.progressBar = this.outer.holder.roundProgressBar;
            AppLogs.printLog(5, "testdev", AppHelper.newStringBuilder("路径:").append(this.outer.message.getLocalFileName()).toString());
            this.outer.adapter.actionListener.onMessageAction(this.outer.message, this.outer.position, this.outer.adapter);
        }
    }

    /**
     * Progress is not shown for voice downloads.
     */
    @Override
    public void onDownloadProgress(int i) {
    }
}
