/*
 * Click handler that starts or stops voice playback in the chat message adapter. It sends event 16
 * or 17 with the position to the adapter's callback and tracks the active row in the adapter's
 * playPosition.
 */
package com.obdario.chat.adapter;

import android.view.View;

import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.proximity.ProximityWakeLockManager;

class VoicePlayClickListener implements View.OnClickListener {
    final ChatMessage message;
    final int position;
    final ChatMessageAdapter adapter;

    VoicePlayClickListener(ChatMessageAdapter chatMessageAdapter, ChatMessage chatMessage, int i) {
        this.adapter = chatMessageAdapter;
        this.message = chatMessage;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        // When the activity's isFirstLoad flag is false, a repeat click on the same row sends
        // event 16 again rather than stopping.
        if (!this.adapter.activity.isFirstLoad) {
            // Sent messages always qualify, while received ones must not be in state 0 or 4; a
            // received message in state 4 is ignored, but a sent one in state 4 plays.
            if (this.message.getState() != 4 && this.message.getState() != 0 || "send".equals(this.message.getMsgSendType())) {
                if (this.adapter.callback != null) {
                    this.adapter.callback.onEvent(16, Integer.valueOf(this.position));
                }
                this.adapter.playPosition = this.position;
            }
        } else if (this.adapter.playPosition != this.position) {
            if (this.adapter.callback != null) {
                this.adapter.callback.onEvent(16, Integer.valueOf(this.position));
            }
            this.adapter.playPosition = this.position;
        } else {
            // Clicking the message that is playing stops it
            if (!(this.adapter.messages == null || this.adapter.messages.get(this.adapter.playPosition) == null)) {
                this.adapter.messages.get(this.adapter.playPosition).setPlayFlag(false);
            }
            if (this.adapter.callback != null) {
                this.adapter.callback.onEvent(17, Integer.valueOf(this.position));
            }
            // Releases the shared proximity wake lock after the stop event.
            ProximityWakeLockManager.getInstance().release();
        }
    }
}
