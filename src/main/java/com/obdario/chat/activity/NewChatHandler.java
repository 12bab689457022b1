/*
 * Handles messages posted to the chat screen's handler. What 12 passes a two-element array, text
 * plus a Long, to the activity's share processing unless the screen is finishing. What 25 ends
 * voice playback: it clears the playing row's flag and the adapter's playingIndex, hides the
 * waveform, refreshes the list, releases the proximity wake lock and notifies the activity. It may
 * then schedule auto-play of a later voice message.
 */
package com.obdario.chat.activity;

import android.os.Handler;
import android.os.Message;

import com.obdario.chat.adapter.ChatListAdapter;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.proximity.ProximityWakeLockManager;

class NewChatHandler extends Handler {
    final NewChatActivity activity;

    NewChatHandler(NewChatActivity newChatActivity) {
        this.activity = newChatActivity;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        switch (message.what) {
            case 12:
                // objArr[0] is turned into text with toString and objArr[1] is cast to Long, so
                // the sender must put a non-null first element and a Long second.
                Object[] objArr = (Object[]) message.obj;
                if (objArr != null && !this.activity.isFinishing()) {
                    this.activity.processSharePattern(objArr[0].toString(), (Long) objArr[1]);
                }
                break;
            case 25:
                // This is cleared before the bounds check, so isPlayingVoice is false even when
                // the early return below leaves everything else in place.
                this.activity.isPlayingVoice = false;
                int size = this.activity.messageAdapter.getMessages().size();
                ChatListAdapter chatListAdapter = this.activity.messageAdapter;
                // With no voice playing (-1, e.g. the end of a recording on the same player) or
                // playingIndex past the end of the list, the handler stops before clearing the
                // play flag or releasing the wake lock.
                if (chatListAdapter.playingIndex < 0 || size <= chatListAdapter.playingIndex) {
                    return;
                }
                ChatMessage chatMessage = chatListAdapter.getMessages().get(this.activity.messageAdapter.playingIndex);
                if (chatMessage != null) {
                    chatMessage.setPlayFlag(false);
                }
                ChatListAdapter playingAdapter = this.activity.messageAdapter;
                // The old index is kept because playingIndex is reset to -1 next, and the
                // auto-play search starts one row after it.
                int previousIndex = playingAdapter.playingIndex;
                playingAdapter.playingIndex = -1;
                if (playingAdapter != null) {
                    playingAdapter.hideWaverView();
                    this.activity.messageAdapter.notifyDataSetChanged();
                }
                ProximityWakeLockManager.getInstance().release();
                this.activity.onVoicePlayFinished();
                // auto-play the next unplayed voice message received on the same day
                for (int i = previousIndex + 1; i < this.activity.messageAdapter.getMessages().size(); i++) {
                    ChatMessage nextMessage = this.activity.messageAdapter.getMessages().get(i);
                    // A candidate must be absent from lockedIds, have state 5 and comm type 2, and
                    // need a non-null action listener. It must also fall on the finished message's
                    // day: createTime / 86400000 (milliseconds per day) gives a UTC day number.
                    // For example, 90,000,000 and 170,000,000 both give 1 and match, while
                    // 180,000,000 gives 2. The first match wins.
                    if (nextMessage != null && !this.activity.messageAdapter.lockedIds.contains(nextMessage.getMsgID()) && nextMessage.getState() == 5 && nextMessage.getCommType() == 2 && this.activity.messageAdapter.actionListener != null && chatMessage != null && chatMessage.getCreateTime() / 86400000L == nextMessage.getCreateTime() / 86400000L) {
                        // Scrolls from the finished row by the distance to the match. For example,
                        // previousIndex 3 and i 6 give scrollListTo(3, 3).
                        this.activity.scrollListTo(previousIndex, i - previousIndex);
                        // The runnable gets this handler, the message and its index. It is posted
                        // on the list view 450 ms after the scroll request.
                        this.activity.listView.postDelayed(new ChatItemUpdateRunnable(this, nextMessage, i), 450L);
                        return;
                    }
                }
                break;
            case 26:
                ChatListAdapter currentAdapter = this.activity.messageAdapter;
                break;
            default:
                break;
        }
    }
}
