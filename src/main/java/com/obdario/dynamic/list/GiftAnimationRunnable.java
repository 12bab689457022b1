/*
 * Plays the gift_dialog_show animation on one ImageView when run, with the animation loaded
 * through the fragment's activity. This lets it be posted and run later.
 */
package com.obdario.dynamic.list;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.jalreren.R;

class GiftAnimationRunnable implements Runnable {
	final ImageView view;
	final DynamicListFragment fragment;
	GiftAnimationRunnable(DynamicListFragment _f, ImageView _v) {
		fragment = _f;
		view = _v;
	}
	
	@Override
	public void run() {
		Animation animation = AnimationUtils.loadAnimation(fragment.getActivity(),
				R.anim.gift_dialog_show);
		view.startAnimation(animation);
	}
}
