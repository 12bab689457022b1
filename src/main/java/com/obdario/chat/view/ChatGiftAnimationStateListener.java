/*
 * Chains ChatGiftAnimation's phases. When one animation ends, the inherited state chooses the next
 * step. State 1 plays the end animation, 2 plays the exit animation, and 0 hides the gift and the
 * view, clears running and notifies event 1.
 */
package com.obdario.chat.view;

import android.view.View;
import android.view.animation.Animation;

import com.dorrerel.contants.Constants;

class ChatGiftAnimationStateListener extends
		ChatGiftAnimation.GiftAnimationListener {
	
	final ChatGiftAnimation animation;
	
	ChatGiftAnimationStateListener(
			ChatGiftAnimation animationView) {
		// GiftAnimationListener is an inner class of ChatGiftAnimation, so its constructor needs
		// this qualified enclosing instance.
		animationView.super();
		this.animation = animationView;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if(state == 1)
			this.animation.playEndAnimation();
		else if(state == 2)
			this.animation.playExitAnimation();
		else if(state == 0) {
			this.animation.giftImage.setVisibility(View.GONE);
			this.animation.running = false;
			this.animation.setVisibility(View.GONE);
			this.animation.notifyListener(1);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
		// The gift is reported only as the state-1 animation starts, and not while the SIP helper
		// reports an active call.
		if(state == 1 && !Constants.m_pjSipHelper.isEngagedInCall())
			this.animation.reportGift();
	}

}
