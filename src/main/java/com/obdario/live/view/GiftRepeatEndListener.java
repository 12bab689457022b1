/*
 * When a repeat animation ends and versionResult is zero or more, keeps counting up. While index
 * is below the current gift's count, it shows count plus one at position and restarts
 * mainAnimator; otherwise it restarts the given set. A negative versionResult starts no animator.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

import com.obdario.common.util.TextParseUtil;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.entity.LiveGift;

class GiftRepeatEndListener extends AnimatorListenerAdapter {
    final AnimatorSet animatorSet;
    final String count;
    final GiftFrameLayout frame;
    final int index;
    final int position;

    GiftRepeatEndListener(GiftFrameLayout giftFrameLayout, int index, String count, int position, AnimatorSet animatorSet) {
        this.frame = giftFrameLayout;
        this.index = index;
        this.count = count;
        this.position = position;
        this.animatorSet = animatorSet;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (this.frame.versionResult >= 0) {
            // currentGift is dereferenced here, so it must be set whenever versionResult is zero
            // or more.
            if (this.index < TextParseUtil.parseIntQuiet(this.frame.currentGift.getGiftCount())) {
                // Example: count "4" gives k = 5, displayed as "5".
                int k = TextParseUtil.parseIntQuiet(this.count) + 1;
                AppLogs.printLog(5, "Morgan", new StringBuilder("giftCount--").append(this.count).append("----count----").append(k).toString());
                this.frame.updateNumberDisplay(this.position, String.valueOf(k), this.animatorSet);
                this.frame.mainAnimator.start();
                return;
            }
            this.animatorSet.start();
        } else if (this.frame.sendModelList.size() > 0) {
            LiveGift liveGiftModel = this.frame.sendModelList.get(0);
        }
    }
}
