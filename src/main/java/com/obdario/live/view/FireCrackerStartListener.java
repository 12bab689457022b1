/*
 * When its animator starts, plays the firecracker frame sheets on the owning layout's two right
 * and two left views, each side only if its file exists. Each view gets its own end runnable
 * holding this listener.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.obdario.live.utils.ImageEffects;

class FireCrackerStartListener extends AnimatorListenerAdapter {

	final FireCrackerGiftFrameLayout layout;

	FireCrackerStartListener(FireCrackerGiftFrameLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		super.onAnimationStart(animation);
		
		
		
		// A missing right file skips only the right pair; the left pair still plays if its file
		// exists.
		if (layout.rightAFile.exists()) {
			ImageEffects.loadRegionsFromFile(layout.rightAFile, 7, 1,
					7, 150, 0, layout.rightView1, null, new FireCrackerHideRunnable(this));
			ImageEffects.loadRegionsFromFile(layout.rightAFile, 7, 1,
					7, 150, 0, layout.rightView2, null, new FireCrackerShowRunnable(this));
		}
		if (layout.leftAFile.exists()) {
			ImageEffects.loadRegionsFromFile(layout.leftAFile, 7, 1,
					7, 150, 0, layout.leftView1, null, new FireCrackerLeftRunnable(this));
			ImageEffects.loadRegionsFromFile(layout.leftAFile, 7, 1,
					7, 150, 0, layout.leftView2, null, new FireCrackerRunnable(this));
		}
	}
}
