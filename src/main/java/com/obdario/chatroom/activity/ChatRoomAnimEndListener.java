/*
 * When an animation this listener is attached to ends, runs the adapter's own end handler and then
 * has the chat room activity remove its gift animation.
 */
package com.obdario.chatroom.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * ChatRoom礼物动画结束监听器
 */
class ChatRoomAnimEndListener extends AnimatorListenerAdapter {
    final ChatRoomChatActivity activity;
    
    ChatRoomAnimEndListener(ChatRoomChatActivity ChatRoomChatActivity) {
        this.activity = ChatRoomChatActivity;
    }
    
    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        activity.removeGiftAnimation();
    }
}
