/*
 * Click handler for a voice row that downloads or plays the message and then reports the click to
 * the adapter's callback. It follows the same flow as VoiceClickListener, but has no comm-type
 * exclusions and no lock check. A received message in state 0 or 4 starts a download, handled by
 * VoiceMessageDownloadCallback, which does not start playback.
 */
package com.obdario.chat.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.view.FoldingView;
import com.obdario.common.util.DownloadTask;
import com.obdario.common.util.StoragePaths;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.html.ServerApi;

import app.helper.AppHelper;

import java.util.HashMap;
import java.util.Map;

class VoiceMessageClickListener implements View.OnClickListener {
    final ChatListAdapter adapter;
    final ChatMessage message;
    final ChatListAdapter.ViewHolder holder;
    final int position;

    VoiceMessageClickListener(ChatListAdapter chatListAdapter, ChatMessage chatMessage, ChatListAdapter.ViewHolder viewHolder, int i) {
        this.adapter = chatListAdapter;
        this.message = chatMessage;
        this.holder = viewHolder;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        if (this.message != null) {
            // Only type 2 gets play or download handling. A received message in state 11, which is
            // set when a download starts, is skipped.
            if (this.message.getCommType() == 2 && (!this.message.getMsgSendType().equals("receiver") || this.message.getState() != 11)) {
                // A received message in state 0, for example, moves to 11, is fetched to
                // audioDir/<msgID>.amr and is redrawn at once.
                if (this.message.getMsgSendType().equals("receiver") && (this.message.getState() == 0 || this.message.getState() == 4)) {
                    String messageUrl = ServerApi.getMessageUrl(this.message.getBody());
                    this.message.setState(11);
                    AppHelper.loadChatUser(ApplicationBase.instance, "userid").updateState(this.message.getMsgID(), 11);
                    DownloadTask downloadTask = new DownloadTask(messageUrl, new VoiceMessageDownloadCallback(this), true);
                    downloadTask.setFilePath(StoragePaths.audioDir + "/" + this.message.getMsgID() + ".amr");
                    downloadTask.start();
                    this.adapter.notifyDataSetChanged();
                } else if (this.adapter.actionListener != null) {
                    this.holder.waverView.setVisibility(View.VISIBLE);
                    this.adapter.waverView = this.holder.waverView;
                    this.adapter.progressBar = this.holder.roundProgressBar;
                    this.adapter.actionListener.onMessageAction(this.message, this.position, this.adapter);
                }
            }
            // Every non-null message with an id that passes this check is reported, whatever its
            // comm type.
            if (!TextParseUtil.isNullOrLiteralNull(this.message.getMsgID())) {
                Map<String, Object> data = new HashMap();
                data.put("item", this.message);
                // The item's root layout sits four levels above the clicked view
                data.put("linearlayout", (LinearLayout) ((RelativeLayout) ((FoldingView) ((RelativeLayout) v.getParent()).getParent()).getParent()).getParent());
                this.adapter.callback.onDataReceived(1, data);
            }
        }
    }
}
