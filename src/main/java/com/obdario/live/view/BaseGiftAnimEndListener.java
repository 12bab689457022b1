/*
 * Listens for the end of a gift animation and, when the owning BaseGiftFramelayout has a callback
 * set, reports event code 1008 without data.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class BaseGiftAnimEndListener extends AnimatorListenerAdapter {
	final BaseGiftFramelayout owner;

	BaseGiftAnimEndListener(BaseGiftFramelayout aowner) {
		owner = aowner;
	}

	@Override
	public void onAnimationEnd(Animator animator)
	{
		super.onAnimationEnd(animator);
		if(owner.callback != null)
		{
			owner.callback.onEvent(1008, null);
		}
	}
}
