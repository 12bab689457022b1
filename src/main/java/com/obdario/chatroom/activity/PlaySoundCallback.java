/*
 * Reacts to a tap on a voice message in the chat room list, with behaviour chosen by the
 * activity's countdownFinished flag. While the flag is false, a tapped message whose state is not
 * 0 becomes the adapter's playing position and is marked read, with a one-time hint toast. While
 * it is true, tapping another message switches to it, and tapping the playing one stops playback
 * and resets the shared playback state.
 */
package com.obdario.chatroom.activity;

import android.view.Gravity;
import android.widget.Toast;

import com.obdario.chat.entity.ChatMessage;
import com.obdario.chatroom.adapter.ChatRoomChatAdapter;
import com.obdario.common.proximity.ProximityWakeLockManager;
import com.dorrerel.tools.SharePreferenceHelp;

/**
 * 播放语音消息的消息动作回调
 */
class PlaySoundCallback implements ChatRoomChatAdapter.OnMessageActionListener {
    final ChatRoomChatActivity activity;
    
    PlaySoundCallback(ChatRoomChatActivity ChatRoomChatActivity) {
        this.activity = ChatRoomChatActivity;
    }
    
    @Override
    public void onMessageAction(ChatMessage message, int position, ChatRoomChatAdapter adapter) {
        if (!activity.countdownFinished) {
            // A message in state 0 is ignored here.
            if (message.getState() != 0) {
                adapter.playingPosition = position;
                activity.markMessageRead(message);
                
                // 首次播放语音消息提示
                if (SharePreferenceHelp.getInstance(activity).getBooleanValue(
                        "firstPlaySoundMessage", true)) {
                    // The preference defaults to true, so the hint shows on the first play and not
                    // again once it is stored as false.
                    Toast mToast = Toast.makeText(activity, "手机贴近耳朵，声音会自动内放", Toast.LENGTH_LONG);
                    mToast.setGravity(Gravity.CENTER, 0, 0);
                    activity.showToastDelayed(mToast, 5);
                    SharePreferenceHelp.getInstance(activity).setBooleanValue(
                            "firstPlaySoundMessage", false);
                }
            }
        } else {
            if (adapter.playingPosition != position) {
                // 点击了其他语音
                adapter.playingPosition = position;
                activity.markMessageRead(message);
            } else {
                // 点击的是正在播放的项，停止播放
                adapter.getMessages().get(adapter.playingPosition).setPlayFlag(false);
                // Playback stops only when a player exists. Afterwards playingPosition -1 marks no
                // item as playing, countdownFinished is reset and the proximity wake lock is
                // released.
                if (activity.audioPlayer != null && activity.countdownFinished) {
                    message.setPlayFlag(false);
                    activity.stopAudioPlayback();
                    adapter.playingPosition = -1;
                    adapter.notifyDataSetChanged();
                    activity.countdownFinished = false;
                    ProximityWakeLockManager.getInstance().release();
                    activity.onPlaybackFinished();
                }
            }
        }
    }
}
