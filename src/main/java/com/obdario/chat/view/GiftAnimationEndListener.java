package com.obdario.chat.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Tells the GiftAnimationView's finish listener, when one is set, that the particle run is over.
 */
class GiftAnimationEndListener extends AnimatorListenerAdapter {

	final GiftAnimationView view;

	GiftAnimationEndListener(GiftAnimationView animationView) {
		this.view = animationView;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		if (view.animationListener != null) {
			view.animationListener.onFinished();
		}
	}
}
