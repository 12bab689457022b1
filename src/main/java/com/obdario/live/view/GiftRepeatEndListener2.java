/*
 * Handles the end of the 1.5 s pause started by GiftRepeatAnimListener, reading from, to, the set
 * and the layout through that owner. If from is below to it shows the next value; otherwise it
 * looks at the queue head and either shows a continuing gift's range and removes it, or restarts
 * the owner's AnimatorSet.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.obdario.common.util.TextParseUtil;
import com.obdario.live.entity.LiveGift;

class GiftRepeatEndListener2 extends AnimatorListenerAdapter {
    final GiftRepeatAnimListener owner;

    GiftRepeatEndListener2(GiftRepeatAnimListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        GiftFrameLayout giftFrameLayout2;
        GiftRepeatAnimListener giftRepeatAnimListener = this.owner;
        if (giftRepeatAnimListener.from < giftRepeatAnimListener.to) {
            giftFrameLayout2 = giftRepeatAnimListener.layout;
            GiftRepeatAnimListener giftRepeatAnimListener2 = this.owner;
            giftFrameLayout2.showNumberWithBounce(giftRepeatAnimListener2.to, giftRepeatAnimListener2.from + 1, giftRepeatAnimListener2.set);
            this.owner.layout.mainAnimator.start();
        } else if (this.owner.layout.sendModelList.size() > 0) {
            LiveGift queuegift = this.owner.layout.sendModelList.get(0);
            // The test is the negation of the drop condition in GiftRepeatAnimListener, so only a
            // head continuing the current gift enters this branch.
            if (this.owner.layout.currentGift != null && !TextParseUtil.isNullOrLiteralNull(queuegift.getGiftCount()) && TextParseUtil.parseIntQuiet(queuegift.getGiftCount()) > 1 && this.owner.layout.currentGift.getId().equals(queuegift.getId()) && this.owner.layout.currentGift.getGiftSenderId().equals(queuegift.getGiftSenderId())) {
                if (TextParseUtil.isNullOrLiteralNull(queuegift.getGiftCount()) || TextParseUtil.isNullOrLiteralNull(queuegift.getGiftNum()) || TextParseUtil.parseIntQuiet(queuegift.getGiftCount()) - TextParseUtil.parseIntQuiet(queuegift.getGiftNum()) <= 0) {
                    // Returns early, leaving the head queued, when its count does not exceed num,
                    // e.g. count 3 and num 3.
                    this.owner.set.start();
                    return;
                }
                this.owner.layout.showNumberWithBounce(TextParseUtil.parseIntQuiet(queuegift.getGiftCount()), (TextParseUtil.parseIntQuiet(queuegift.getGiftCount()) - TextParseUtil.parseIntQuiet(queuegift.getGiftNum())) + 1, this.owner.set);
                this.owner.layout.mainAnimator.start();
                this.owner.layout.sendModelList.remove(0);
            } else {
                // A head for a different gift or sender also stays in the queue while the set
                // restarts.
                this.owner.set.start();
            }
        } else {
            this.owner.set.start();
        }
    }
}
