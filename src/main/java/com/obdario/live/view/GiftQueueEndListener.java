/*
 * Runs after the 1.5 s pause from GiftAnimEndListener and decides the next step from the head of
 * the same send queue. When the head does not continue the current gift, or the queue is empty, it
 * restarts the owner's AnimatorSet and leaves the queue untouched; a continuing head updates the
 * number display, restarts mainAnimator and is removed.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.obdario.common.util.TextParseUtil;
import com.obdario.live.entity.LiveGift;

class GiftQueueEndListener extends AnimatorListenerAdapter {
    final GiftAnimEndListener owner;

    GiftQueueEndListener(GiftAnimEndListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        GiftFrameLayout giftFrameLayout = this.owner.layout;
        if (giftFrameLayout.sendModelList.size() > 0) {
            LiveGift queuegift = this.owner.layout.sendModelList.get(0);
            if (this.owner.layout.currentGift == null || TextParseUtil.isNullOrLiteralNull(queuegift.getGiftCount()) || TextParseUtil.parseIntQuiet(queuegift.getGiftCount()) <= 1 || !this.owner.layout.currentGift.getId().equals(queuegift.getId()) || !this.owner.layout.currentGift.getGiftSenderId().equals(queuegift.getGiftSenderId())) {
                // Unlike GiftAnimEndListener, this branch keeps the head in the queue.
                this.owner.set.start();
            } else if (TextParseUtil.isNullOrLiteralNull(queuegift.getGiftCount()) || TextParseUtil.isNullOrLiteralNull(queuegift.getGiftNum()) || TextParseUtil.parseIntQuiet(queuegift.getGiftNum()) <= 1) {
                this.owner.layout.updateLargeNumber(queuegift.getGiftCount(), this.owner.set);
                this.owner.layout.mainAnimator.start();
                this.owner.layout.sendModelList.remove(0);
            } else {
                // The second argument is count minus num plus one, e.g. count 5 and num 2 give
                // showNumberWithBounce(5, 4, set).
                this.owner.layout.showNumberWithBounce(TextParseUtil.parseIntQuiet(queuegift.getGiftCount()), (TextParseUtil.parseIntQuiet(queuegift.getGiftCount()) - TextParseUtil.parseIntQuiet(queuegift.getGiftNum())) + 1, this.owner.set);
                this.owner.layout.mainAnimator.start();
                this.owner.layout.sendModelList.remove(0);
            }
        } else {
            this.owner.set.start();
        }
    }
}
