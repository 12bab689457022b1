/*
 * When the animation it listens to ends, hides the activity's add-friend text, adds friendlyDelta
 * to the chat user's stored friendliness string, writes the rounded result back as a string and
 * has the activity refresh its banner.
 */
package com.obdario.chat.activity;

import android.view.View;
import android.view.animation.Animation;

import com.obdario.common.util.TextParseUtil;

import java.math.BigDecimal;

class FriendlyAnimationListener implements Animation.AnimationListener {
    final NewChatActivity activity;
    final float friendlyDelta;

    FriendlyAnimationListener(NewChatActivity activity, float delta) {
        this.activity = activity;
        this.friendlyDelta = delta;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.activity.addFriendText.setVisibility(View.GONE);
        float friendly = TextParseUtil.parseFloatQuiet(this.activity.chatUser.getFriendly()) + this.friendlyDelta;
        BigDecimal bigDecimal;
        // Rounding mode 4 is half-up to one decimal, so a sum of 1.96 is stored as "2.0".
        bigDecimal = new BigDecimal(friendly).setScale(1, 4);
        this.activity.chatUser.setFriendly(String.valueOf(bigDecimal.floatValue()));
        this.activity.updateFriendlyBanner();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
