/*
 * When a gift animation ends, decides what plays next from the head of the frame's sendModelList.
 * An unrelated or single gift is dropped and the given set restarts. A repeat of the current gift
 * from the same sender updates the number display and restarts mainAnimator. Whenever the queue is
 * non-empty its head entry is removed; an empty queue just restarts the set.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

import com.obdario.common.util.TextParseUtil;
import com.obdario.live.entity.LiveGift;

class GiftChainEndListener extends AnimatorListenerAdapter {
    final AnimatorSet animatorSet;
    final GiftFrameLayout frame;
    final int index;

    GiftChainEndListener(GiftFrameLayout giftFrameLayout, int index, AnimatorSet animatorSet) {
        this.frame = giftFrameLayout;
        this.index = index;
        this.animatorSet = animatorSet;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        int realNum;
        if (this.frame.sendModelList.size() > 0) {
            LiveGift model = this.frame.sendModelList.get(0);
            // A null currentGift, a different gift id or sender, or a count of 1 or less lands
            // here, and the head entry is discarded without being shown.
            if (this.frame.currentGift == null || TextParseUtil.isNullOrLiteralNull(model.getGiftCount()) || TextParseUtil.parseIntQuiet(model.getGiftCount()) <= 1 || !this.frame.currentGift.getId().equals(model.getId()) || !this.frame.currentGift.getGiftSenderId().equals(model.getGiftSenderId())) {
                this.frame.sendModelList.remove(0);
                this.animatorSet.start();
            } else if (TextParseUtil.isNullOrLiteralNull(model.getGiftCount()) || TextParseUtil.isNullOrLiteralNull(model.getGiftNum()) || TextParseUtil.parseIntQuiet(model.getGiftNum()) <= 1) {
                this.frame.updateNumberDisplay(this.index, model.getGiftCount(), this.animatorSet);
                this.frame.mainAnimator.start();
                this.frame.sendModelList.remove(0);
            } else {
                // Example: giftCount 10 and giftNum 3 give realNum 10 - 3 + 1 = 8, passed along
                // with the count 10.
                realNum = (TextParseUtil.parseIntQuiet(model.getGiftCount()) - TextParseUtil.parseIntQuiet(model.getGiftNum())) + 1;
                this.frame.updateMultiplierDisplay(this.index, TextParseUtil.parseIntQuiet(model.getGiftCount()), realNum, this.animatorSet);
                this.frame.mainAnimator.start();
                this.frame.sendModelList.remove(0);
            }
        } else {
            this.animatorSet.start();
        }
    }
}
