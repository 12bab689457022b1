/*
 * When an animation ends, removes the child at index 0 of the activity's giftContainer, which
 * takes out one view for each finished animation.
 */
package com.obdario.chatroom.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * 礼物视图清理监听器
 */
class GiftViewCleanupListener extends AnimatorListenerAdapter {
    final ChatRoomChatActivity activity;
    
    GiftViewCleanupListener(ChatRoomChatActivity ChatRoomChatActivity) {
        this.activity = ChatRoomChatActivity;
    }
    
    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The child-count check makes an end with an empty container do nothing.
        if (activity.giftContainer.getChildCount() > 0) {
            activity.giftContainer.removeViewAt(0);
        }
    }
}
