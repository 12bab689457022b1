/*
 * Runs when the add-friendliness animation ends and commits the friendliness score on the chat
 * screen. It hides the floating increment text and adds the increment to the chat user's friendly
 * value. It stores the rounded result back on the user and rewrites friendlyView, colouring it by
 * how large the new score is.
 */
package com.obdario.chat.activity;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;

import com.jalreren.R;
import com.obdario.common.util.ResourceUtil;
import com.obdario.common.util.TextParseUtil;

import app.helper.AppHelper;

import java.math.BigDecimal;

class FriendlyAnimationListener2 implements Animation.AnimationListener {
    final NewChatActivity activity;
    /**
     * Amount added to the stored friendly value when the animation finishes.
     */
    final float increment;

    FriendlyAnimationListener2(NewChatActivity newchatactivity, float f) {
        activity = newchatactivity;
        increment = f;
    }

    public void onAnimationEnd(Animation animation) {
        activity.addFriendText.setVisibility(View.GONE);
        // Any text already in a parsed form goes through the quiet parser, so the addition below
        // starts from its result.
        float f = TextParseUtil.parseFloatQuiet(activity.chatUser.getFriendly());
        f += increment;
        BigDecimal b = new BigDecimal(f);
        // Rounds half-up to one decimal place. For example, a stored 2.5 plus an increment of 0.25
        // gives exactly 2.75, which is saved as 2.8.
        float f2 = b.setScale(1, 4).floatValue();
        activity.chatUser.setFriendly((new StringBuilder()).append(f2).toString());
        String s = "";
        // friendly_ext is used as a prefix only when it is neither null nor the literal text null.
        // Otherwise the label starts with the formatted score alone.
        if(!TextParseUtil.isNullOrLiteralNull(activity.chatUser.getFriendly_ext()))
        {
            s = activity.chatUser.getFriendly_ext();
        }
        activity.friendlyView.setText(AppHelper.newBuilderFrom(s).append(ResourceUtil.getFormattedStringFromApp(R.string.chating_friendly_text, (new StringBuilder()).append(f2).toString())).toString());
        // The bounds are strict: a score of exactly 1000 matches neither coloured branch and falls
        // to the white default, as does any score of 100 or less.
        if(!TextParseUtil.isNullOrLiteralNull(activity.chatUser.getFriendly()) && Double.parseDouble(activity.chatUser.getFriendly()) > 100D && Double.parseDouble(activity.chatUser.getFriendly()) < 1000D)
        {
            SpannableStringBuilder spannablestringbuilder = new SpannableStringBuilder(activity.friendlyView.getText().toString());
            // Colour starts at character 4, so the first four characters keep the default colour.
            spannablestringbuilder.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.friendly_color_100)), 4, activity.friendlyView.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            activity.friendlyView.setText(spannablestringbuilder);
        } else
        if(!TextParseUtil.isNullOrLiteralNull(activity.chatUser.getFriendly()) && Double.parseDouble(activity.chatUser.getFriendly()) > 1000D)
        {
            SpannableStringBuilder spannablestringbuilder1 = new SpannableStringBuilder(activity.friendlyView.getText().toString());
            spannablestringbuilder1.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.redTxt)), 4, activity.friendlyView.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            activity.friendlyView.setText(spannablestringbuilder1);
        } else
        {
            // The default case colours the whole label white, with no span.
            AppHelper.setActivityTextColor(activity, R.color.white, activity.friendlyView);
        }
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
