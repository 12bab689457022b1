/*
 * When an animation ends, removes the first child of the view's danmaku layout; the child-count
 * check makes an end with no children do nothing.
 */
package com.obdario.chat.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class GiftViewCleanupListener extends AnimatorListenerAdapter {

	final VideoChatGiftAnimView view;

	GiftViewCleanupListener(VideoChatGiftAnimView view) {
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);

		if (view.danmakuLayout.getChildCount() > 0)
			view.danmakuLayout.removeViewAt(0);
	}
}
