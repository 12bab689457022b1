/*
 * When its animation ends, it clears any animation left on the divider and then scrolls the chat
 * to the bottom.
 */
package com.obdario.chat.activity;

import android.view.animation.Animation;

import com.obdario.common.util.SimpleAnimationListener;

class ClearAnimationEndListener extends SimpleAnimationListener
{

	final NewChatActivity activity;

	ClearAnimationEndListener(NewChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.divider.clearAnimation();
		activity.scrollToBottom(true);
	}
}
