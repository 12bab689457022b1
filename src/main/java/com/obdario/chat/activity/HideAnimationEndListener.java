/*
 * When its animation ends, it sets the divider to GONE and scrolls the chat to the bottom;
 * ClearAnimationEndListener differs only in clearing the divider's animation instead.
 */
package com.obdario.chat.activity;

import android.view.View;
import android.view.animation.Animation;

import com.obdario.common.util.SimpleAnimationListener;

class HideAnimationEndListener extends SimpleAnimationListener
{

    final NewChatActivity activity;

    HideAnimationEndListener(NewChatActivity chatactivity)
    {
        super();
        activity = chatactivity;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        activity.divider.setVisibility(View.GONE);
        activity.scrollToBottom(true);
    }
}
