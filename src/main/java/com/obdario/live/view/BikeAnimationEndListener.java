/*
 * When the bike animation ends, cancels and clears any pending countdown on the owning layout,
 * sets the bike image's tag to -1, and passes View.GONE to both the bike layout and the layout's
 * setvisibile.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class BikeAnimationEndListener extends AnimatorListenerAdapter {

	final BikeGiftFrameLayout layout;

	BikeAnimationEndListener(BikeGiftFrameLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		if(layout.countdown!=null){
			layout.countdown.cancel();   
		    layout.countdown=null;
		}
		layout.bikeImage.setTag(-1);
		layout.bikeLayout.setVisibility(View.GONE);
		layout.setvisibile(View.GONE);
	}
}
