/*
 * When the castle animation ends, clears the layout's showing flag, stops and hides all three
 * fireworks views, and then hides the castle root.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class CastleEndListener extends AnimatorListenerAdapter {
	final CastleGiftFrameLayout layout;

	CastleEndListener(CastleGiftFrameLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		this.layout.showing = false;
		this.layout.fireworks1.stopPlayback();
		this.layout.fireworks1.setVisibility(View.GONE);
		this.layout.fireworks2.stopPlayback();
		this.layout.fireworks2.setVisibility(View.GONE);
		this.layout.fireworks3.stopPlayback();
		this.layout.fireworks3.setVisibility(View.GONE);
		// Hiding the root last takes away the whole castle scene once its parts have been stopped.
		this.layout.castleRoot.setVisibility(View.GONE);
	}
}
