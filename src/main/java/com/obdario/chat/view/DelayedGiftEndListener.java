/*
 * When an animation ends, posts a GiftAnimStopRunnable on the castle gift frame layout half a
 * second later, handing it this listener so it can reach both stored references.
 */
package com.obdario.chat.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.obdario.live.view.CastleGiftFrameLayout;

class DelayedGiftEndListener extends AnimatorListenerAdapter {

	final VideoChatGiftAnimView view;
	final CastleGiftFrameLayout frameLayout;

	DelayedGiftEndListener(VideoChatGiftAnimView view,
						   CastleGiftFrameLayout layout) {
		this.view = view;
		frameLayout = layout;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		frameLayout.postDelayed(new GiftAnimStopRunnable(this), 500);
	}
}
