/*
 * Image-loading listener that, once the chat user's avatar bitmap arrives, draws it as a circle
 * with a white stroke into the activity's record button. Start, failure and cancel are ignored, so
 * on failure the button keeps its current image.
 */
package com.obdario.chat.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.jalreren.R;
import com.obdario.common.util.AppUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class AvatarLoadingListener implements ImageLoadingListener {
	final ChatEventHandler handler;

	AvatarLoadingListener(ChatEventHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onLoadingStarted(String s, View view) {

	}

	@Override
	public void onLoadingFailed(String s, View view, FailReason failReason) {

	}

	@Override
	public void onLoadingComplete(String s, View view, Bitmap bitmap) {
		// The diameter is the smaller side of fallHead, so the circle fits that view even when it
		// is not square. For example, a 120x100 view gives a 100 px circle.
		handler.activity.recordButton.setImageBitmap(
				AppUtils.makeCircleAvatar(false, bitmap,
						Math.min(handler.activity.fallHead.getWidth(), handler.activity.fallHead.getHeight()),
						handler.activity.getResources().getDimensionPixelSize(R.dimen.head_image_pop_round_stroke_width), Color.WHITE));

	}

	@Override
	public void onLoadingCancelled(String s, View view) {

	}
}
