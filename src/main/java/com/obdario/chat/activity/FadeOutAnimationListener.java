/*
 * Listener for the banner's fade-out animation. When the animation ends, it hides showMsgLayout
 * and sets canShowTip so another tip may be shown. Start and repeat events are ignored.
 */
package com.obdario.chat.activity;

import android.view.View;
import android.view.animation.Animation;

class FadeOutAnimationListener implements Animation.AnimationListener {
	final StartFadeAnimationRunnable owner;

	FadeOutAnimationListener(StartFadeAnimationRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The activity is reached through two owners: this StartFadeAnimationRunnable, then its
		// ShowBannerRunnable.
		owner.owner.activity.showMsgLayout.setVisibility(View.GONE);

		owner.owner.activity.canShowTip = true;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}
}
