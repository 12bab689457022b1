/*
 * Marks its sprite finished when the sprite's animator ends. That flag is what lets
 * MeteorManager.removeFinished release the sprite and drop it.
 */
package com.obdario.live.view.liuxingyu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class MeteorEndListener extends AnimatorListenerAdapter {
	final MeteorSprite sprite;
	
	MeteorEndListener(MeteorSprite sprite) {
		this.sprite = sprite;
	}
	
	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		sprite.finished = true;
	}
}
