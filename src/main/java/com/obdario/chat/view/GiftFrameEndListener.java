/*
 * When the frame animation ends, clears the gift held by the frame layout, then asks the owning
 * view to reset all its layouts.
 */
package com.obdario.chat.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.obdario.live.view.GiftFrameLayout;

class GiftFrameEndListener extends AnimatorListenerAdapter {

	final VideoChatGiftAnimView view;
	final GiftFrameLayout frameLayout;

	GiftFrameEndListener(VideoChatGiftAnimView view,
						 GiftFrameLayout layout) {
		this.view = view;
		frameLayout = layout;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);

		frameLayout.setmGift(null);

		view.resetAllLayouts();
	}
}
