/*
 * At the end of an animation, clears the owning view's play state and then asks the view to play
 * the next gift, in that order.
 */
package com.obdario.chat.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ResetOnEndListener extends AnimatorListenerAdapter {

	final VideoChatGiftAnimView view;

	ResetOnEndListener(VideoChatGiftAnimView view) {
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		VideoChatGiftAnimView.clearPlayState(view);
		view.playNextGift();
	}
}
