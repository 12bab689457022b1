/*
 * When an animation ends, first clears the owning view's play state and then has the view play its
 * next gift.
 */
package com.obdario.chat.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class RestartOnEndListener extends AnimatorListenerAdapter {

	final VideoChatGiftAnimView view;

	RestartOnEndListener(VideoChatGiftAnimView view) {
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		VideoChatGiftAnimView.clearPlayState(view);
		view.playNextGift();
	}
}
