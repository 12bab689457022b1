/*
 * Delayed task posted by VoicePlayHandler to continue with a voice message in state 5. It hands
 * that message, its list position and the chat adapter to the activity's honorCallback.
 */
package com.obdario.chatroom.activity;

import com.obdario.chat.entity.ChatMessage;

class PlayNextVoiceTask implements Runnable {
    final VoicePlayHandler handler;
    final ChatMessage message;
    final int position;

    PlayNextVoiceTask(VoicePlayHandler voicePlayHandler, ChatMessage chatMessage, int i) {
        this.handler = voicePlayHandler;
        this.message = chatMessage;
        this.position = i;
    }

    @Override
    public void run() {
        this.handler.activity.honorCallback.onMessageAction(this.message, this.position, this.handler.activity.chatAdapter);
    }
}
