/*
 * Steps a gift number from from toward to, then moves on to the send queue. While from is below
 * to, each end shows the next value through showNumberWithBounce and restarts mainAnimator. Once
 * caught up, a queued head that continues the current gift with count greater than num is shown
 * and removed; any other head is removed and a 1.5 s pause follows, ended by
 * GiftRepeatEndListener2, as with an empty queue.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;

import com.obdario.common.util.TextParseUtil;
import com.obdario.live.entity.LiveGift;

class GiftRepeatAnimListener extends AnimatorListenerAdapter {
    final GiftFrameLayout layout;
    /**
     * from and to are final, so one instance tests the same pair on every end.
     */
    final int from;
    final int to;
    final AnimatorSet set;

    GiftRepeatAnimListener(GiftFrameLayout layout, int from, int to, AnimatorSet set) {
        this.layout = layout;
        this.from = from;
        this.to = to;
        this.set = set;
    }

    private void startDelayedAnimation() {
        // A constant 1.0 animation: nothing moves, it only delays the next step by 1500 ms.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0f, 1.0f);
        valueAnimator.setTarget(this.layout.currentGift);
        valueAnimator.setDuration(1500);
        valueAnimator.addListener(new GiftRepeatEndListener2(this));
        valueAnimator.start();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        GiftFrameLayout giftFrameLayout2;
        int i = this.from;
        int i2 = this.to;
        if (i < i2) {
            giftFrameLayout2 = this.layout;
            // Example: from 3 and to 5 call showNumberWithBounce(5, 4, set).
            giftFrameLayout2.showNumberWithBounce(i2, i + 1, this.set);
            this.layout.mainAnimator.start();
        } else if (this.layout.sendModelList.size() > 0) {
            LiveGift queuegift = this.layout.sendModelList.get(0);
            if (this.layout.currentGift == null || TextParseUtil.isNullOrLiteralNull(queuegift.getGiftCount()) || TextParseUtil.parseIntQuiet(queuegift.getGiftCount()) <= 1 || !this.layout.currentGift.getId().equals(queuegift.getId()) || !this.layout.currentGift.getGiftSenderId().equals(queuegift.getGiftSenderId())) {
                this.layout.sendModelList.remove(0);
                startDelayedAnimation();
            } else if (TextParseUtil.isNullOrLiteralNull(queuegift.getGiftCount()) || TextParseUtil.isNullOrLiteralNull(queuegift.getGiftNum()) || TextParseUtil.parseIntQuiet(queuegift.getGiftCount()) - TextParseUtil.parseIntQuiet(queuegift.getGiftNum()) <= 0) {
                this.layout.sendModelList.remove(0);
                startDelayedAnimation();
            } else {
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
