/*
 * When a gift animation ends, clears the gift held by its GiftFrameLayout and then asks the
 * activity to refresh its gift layouts.
 */
package com.obdario.chatroom.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.obdario.live.view.GiftFrameLayout;

/**
 * 礼物动画结束监听器
 */
class GiftAnimEndListener extends AnimatorListenerAdapter {
    final ChatRoomChatActivity activity;
    final GiftFrameLayout giftLayout;
    
    GiftAnimEndListener(ChatRoomChatActivity ChatRoomChatActivity, GiftFrameLayout giftLayout) {
        this.activity = ChatRoomChatActivity;
        this.giftLayout = giftLayout;
    }
    
    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Cleared before refreshGiftLayouts runs, so the refresh sees this layout without a gift.
        giftLayout.setmGift(null);
        activity.refreshGiftLayouts();
    }
}
