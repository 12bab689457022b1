package com.obdario.chat.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class GiftAnimatorListener extends AnimatorListenerAdapter {
	final VideoChatGiftAnimView view;

	GiftAnimatorListener(VideoChatGiftAnimView view) {
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		super.onAnimationEnd(animator);
		// The play state is cleared before the next gift starts, so two never play together.
		VideoChatGiftAnimView.clearPlayState(view);
		view.playNextGift();
	}

	@Override
	public void onAnimationStart(Animator animator) {
		super.onAnimationStart(animator);
	}
}
