/*
 * Click handler for a chat list row that plays or downloads a voice message and then reports the
 * click, with the row's root layout, to the adapter's callback. Clicks do nothing for a null
 * message, for accost messages the adapter marks as received, and for comm types 1, 7, 8, 9, 10,
 * 17 and 18. For type 2, a locked message opens the unlock dialog. A received message in state 4
 * starts a download handled by VoiceDownloadCallback. Any other case except a received message in
 * state 11 starts playback through the adapter's action listener.
 */
package com.obdario.chat.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.view.FoldingView;
import com.obdario.common.util.DownloadTask;
import com.obdario.common.util.StoragePaths;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.html.ServerApi;

import app.helper.AppHelper;

import java.util.HashMap;
import java.util.Map;

class VoiceClickListener implements View.OnClickListener {
    final ChatListAdapter adapter;
    final ChatMessage message;
    final ChatListAdapter.ViewHolder holder;
    final int position;

    VoiceClickListener(ChatListAdapter chatListAdapter, ChatMessage chatMessage, ChatListAdapter.ViewHolder viewHolder, int i) {
        this.adapter = chatListAdapter;
        this.message = chatMessage;
        this.holder = viewHolder;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        // A comm type outside the excluded list still reaches the report below, even though only
        // type 2 gets play handling; type 3, for example, goes straight to the id check.
        if (this.message != null && this.message.getCommType() != 1 && this.message.getCommType() != 10 && this.message.getCommType() != 9 && !this.adapter.isAccostReceived(this.message) && this.message.getCommType() != 7 && this.message.getCommType() != 17 && this.message.getCommType() != 18 && this.message.getCommType() != 8) {
            if (this.message.getCommType() == 2) {
                // A locked message returns early here, so it is never reported to the callback.
                if (this.adapter.lockedIds.contains(this.message.getMsgID())) {
                    NewChatActivity.instance.showUnlockDialog(NewChatActivity.chatUserId2);
                    return;
                } else if (!this.message.getMsgSendType().equals("receiver") || this.message.getState() != 11) {
                    if (this.message.getMsgSendType().equals("receiver") && this.message.getState() == 4) {
                        String messageUrl = ServerApi.getMessageUrl(this.message.getBody());
                        // State 11 is written in memory and to the store before the download
                        // starts, so a second click during the download falls into the skip case
                        // above.
                        this.message.setState(11);
                        AppHelper.loadChatUser(ApplicationBase.instance, "userid").updateState(this.message.getMsgID(), 11);
                        DownloadTask downloadTask = new DownloadTask(messageUrl, new VoiceDownloadCallback(this), true);
                        // The file is saved in the audio directory as the message id plus ".amr";
                        // id 42 gives audioDir/42.amr.
                        downloadTask.setFilePath(StoragePaths.audioDir + "/" + this.message.getMsgID() + ".amr");
                        downloadTask.start();
                        // Redraws the list so the row shows state 11 at once.
                        this.adapter.notifyDataSetChanged();
                    } else if (this.adapter.actionListener != null) {
                        this.holder.waverView.setVisibility(View.VISIBLE);
                        this.adapter.waverView = this.holder.waverView;
                        this.adapter.progressBar = this.holder.roundProgressBar;
                        AppLogs.printLog(5, "testdev", AppHelper.newStringBuilder("路径:").append(this.message.getLocalFileName()).toString());
                        this.adapter.actionListener.onMessageAction(this.message, this.position, this.adapter);
                    }
                }
            }
            // The click is reported only when the message id passes this check.
            if (!TextParseUtil.isNullOrLiteralNull(this.message.getMsgID())) {
                Map<String, Object> data = new HashMap();
                data.put("item", this.message);
                // The item's root layout sits four levels above the clicked view
                data.put("linearlayout", (LinearLayout) ((RelativeLayout) ((FoldingView) ((RelativeLayout) v.getParent()).getParent()).getParent()).getParent());
                // Code 1 tells the callback which message and which row layout were clicked.
                this.adapter.callback.onDataReceived(1, data);
            }
        }
    }
}
