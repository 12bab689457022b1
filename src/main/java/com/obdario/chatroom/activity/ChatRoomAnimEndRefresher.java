/*
 * Attached to an animator, it calls the adapter's end handler and then removeGiftAnimation on the
 * chat room activity once that animation ends.
 */
package com.obdario.chatroom.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * ChatRoom礼物动画结束刷新器
 */
class ChatRoomAnimEndRefresher extends AnimatorListenerAdapter {
    final ChatRoomChatActivity activity;
    
    ChatRoomAnimEndRefresher(ChatRoomChatActivity ChatRoomChatActivity) {
        this.activity = ChatRoomChatActivity;
    }
    
    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        activity.removeGiftAnimation();
    }
}
