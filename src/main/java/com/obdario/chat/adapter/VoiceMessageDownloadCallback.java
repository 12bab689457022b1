/*
 * Download callback for voice messages fetched by VoiceMessageClickListener. Failure logs, sets
 * state 4 in memory and in the store, and refreshes the list. Success sets state 5 with the local
 * file in both places and refreshes, leaving playback to a later click. Progress is ignored.
 */
package com.obdario.chat.adapter;

import com.obdario.common.util.transfer.TransferCallback;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;

import app.helper.AppHelper;

class VoiceMessageDownloadCallback extends TransferCallback {
    final VoiceMessageClickListener clickListener;

    VoiceMessageDownloadCallback(VoiceMessageClickListener voiceMessageClickListener) {
        this.clickListener = voiceMessageClickListener;
    }

    @Override
    public void onDownloadFailed(int i) {
        AppLogs.printLog(5, "testdev", "文件下载失败!：");
        // State 4 makes the next click on the row retry the download.
        this.clickListener.message.setState(4);
        AppHelper.loadChatUser(ApplicationBase.instance, "userid").updateState(this.clickListener.message.getMsgID(), 4);
        this.clickListener.adapter.notifyDataSetChanged();
    }

    @Override
    public void onDownloadSuccess(String str) {
        this.clickListener.message.setState(5);
        this.clickListener.message.setLocalFileName(str);
        AppHelper.loadChatUser(ApplicationBase.instance, "userid").updateStateAndLocalFile(this.clickListener.message.getMsgID(), 5, str);
        this.clickListener.adapter.notifyDataSetChanged();
    }

    @Override
    public void onDownloadProgress(int i) {
    }
}
