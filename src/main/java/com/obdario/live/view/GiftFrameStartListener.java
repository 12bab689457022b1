/*
 * Makes the layout's mask view visible when the attached animation starts, so the mask appears
 * only once that animation begins rather than when it is built.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class GiftFrameStartListener extends AnimatorListenerAdapter {
	final GiftFrameLayout layout;

	GiftFrameStartListener(GiftFrameLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onAnimationStart(Animator animator) {
		super.onAnimationStart(animator);
		this.layout.maskView.setVisibility(View.VISIBLE);
	}
}
