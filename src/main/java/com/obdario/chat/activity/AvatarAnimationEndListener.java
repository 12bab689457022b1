/*
 * Runs when the falling avatar animation ends: it hides the falling head and, if the input area is
 * visible, copies its bitmap onto the record button and makes that button open the attachment
 * menu.
 */
package com.obdario.chat.activity;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.animation.Animation;

import com.obdario.common.util.SimpleAnimationListener;

class AvatarAnimationEndListener extends SimpleAnimationListener {
	final NewChatActivity activity;

	AvatarAnimationEndListener(NewChatActivity chatactivity) {
		this.activity = chatactivity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.fallHead.setVisibility(View.GONE);
		if (activity.inputVisible) {
			if ((BitmapDrawable) activity.fallHead.getDrawable() != null) {
				activity.recordButton.setImageBitmap(((BitmapDrawable) activity.fallHead
						.getDrawable()).getBitmap());
			}
			activity.recordButton.setOnClickListener(new AttachClickListener(
					this));
			// Only non-match chats also update the call button text, passing 1.
			if(!activity.fromMatch){
				activity.updateCallButtonText(1);
			}
		}
	}
}
