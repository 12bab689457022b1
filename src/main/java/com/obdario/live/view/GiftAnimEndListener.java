/*
 * Chooses what follows a finished gift animation by inspecting the head of the layout's send
 * queue. If that gift continues the current one (same id and sender, count above 1), the number
 * display is updated, mainAnimator restarts and the head is removed. Otherwise the head is dropped
 * and a 1.5 s pause follows, ended by GiftQueueEndListener; an empty queue also gets the pause.
 * The stored AnimatorSet is passed on to the layout and, through this owner, to the pause's
 * listener.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;

import com.obdario.common.util.TextParseUtil;
import com.obdario.live.entity.LiveGift;

class GiftAnimEndListener extends AnimatorListenerAdapter {
    final GiftFrameLayout layout;
    final AnimatorSet set;

    GiftAnimEndListener(GiftFrameLayout layout, AnimatorSet set) {
        this.layout = layout;
        this.set = set;
    }

    private void startDelayedAnimation() {
        // Animates a constant 1.0, so it changes nothing and serves only as a 1500 ms delay.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0f, 1.0f);
        valueAnimator.setTarget(this.layout.currentGift);
        valueAnimator.setDuration(1500);
        valueAnimator.addListener(new GiftQueueEndListener(this));
        valueAnimator.start();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (this.layout.sendModelList.size() > 0) {
            LiveGift queuegift = this.layout.sendModelList.get(0);
            // Any of these drops the head: no current gift, a missing or single count, or a
            // different gift id or sender.
            if (this.layout.currentGift == null || TextParseUtil.isNullOrLiteralNull(queuegift.getGiftCount()) || TextParseUtil.parseIntQuiet(queuegift.getGiftCount()) <= 1 || !this.layout.currentGift.getId().equals(queuegift.getId()) || !this.layout.currentGift.getGiftSenderId().equals(queuegift.getGiftSenderId())) {
                this.layout.sendModelList.remove(0);
                startDelayedAnimation();
            } else if (TextParseUtil.isNullOrLiteralNull(queuegift.getGiftCount()) || TextParseUtil.isNullOrLiteralNull(queuegift.getGiftNum()) || TextParseUtil.parseIntQuiet(queuegift.getGiftNum()) <= 1) {
                this.layout.updateLargeNumber(queuegift.getGiftCount(), this.set);
                this.layout.mainAnimator.start();
                this.layout.sendModelList.remove(0);
            } else {
                // Example: count 10 and num 3 call showNumberWithBounce(10, 8, set).
                this.layout.showNumberWithBounce(TextParseUtil.parseIntQuiet(queuegift.getGiftCount()), (TextParseUtil.parseIntQuiet(queuegift.getGiftCount()) - TextParseUtil.parseIntQuiet(queuegift.getGiftNum())) + 1, this.set);
                this.layout.mainAnimator.start();
                this.layout.sendModelList.remove(0);
            }
        } else {
            startDelayedAnimation();
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        if (this.layout.liveGiftLayout.getVisibility() != View.VISIBLE) {
            this.layout.liveGiftLayout.setVisibility(View.VISIBLE);
        }
    }
}
