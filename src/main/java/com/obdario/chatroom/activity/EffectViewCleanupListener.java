/*
 * When an animation ends, removes the child at index 0 of the activity's effectContainer, which
 * takes out one view for each finished animation.
 */
package com.obdario.chatroom.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * 特效视图清理监听器
 */
class EffectViewCleanupListener extends AnimatorListenerAdapter {
    final ChatRoomChatActivity activity;
    
    EffectViewCleanupListener(ChatRoomChatActivity ChatRoomChatActivity) {
        this.activity = ChatRoomChatActivity;
    }
    
    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The child-count check makes an end with an empty container do nothing.
        if (activity.effectContainer.getChildCount() > 0) {
            activity.effectContainer.removeViewAt(0);
        }
    }
}
