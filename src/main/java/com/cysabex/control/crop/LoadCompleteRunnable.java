package com.cysabex.control.crop;

import android.graphics.Rect;
import android.graphics.RectF;

/**
 * When cropping is asked for, puts the crop rectangle in the middle of the image: 4/5 of the
 * shorter side, in the aspectX:aspectY ratio when both are given.
 */
class LoadCompleteRunnable implements Runnable {
	CropPhoto activity;

	LoadCompleteRunnable(CropPhoto activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.cropRequested || activity.bitmap == null || activity.isFinishing()) return;
		int width = activity.bitmap.getWidth();
		int height = activity.bitmap.getHeight();
		int cropWidth = Math.min(width, height) * 4 / 5;
		int cropHeight = cropWidth;
		boolean keepAspect = activity.aspectX != 0 && activity.aspectY != 0;
		if (keepAspect) {
			if (activity.aspectX > activity.aspectY) cropHeight = cropWidth * activity.aspectY / activity.aspectX;
			else cropWidth = cropHeight * activity.aspectX / activity.aspectY;
		}
		int x = (width - cropWidth) / 2;
		int y = (height - cropHeight) / 2;
		CropHighlightView highlight = new CropHighlightView(activity.cropView);
		highlight.setup(activity.cropView.getImageMatrix(), new Rect(0, 0, width, height),
				new RectF(x, y, x + cropWidth, y + cropHeight), keepAspect);
		highlight.focused = true;
		activity.cropView.highlightViews.clear();
		activity.cropView.add(highlight);
		activity.cropHighlight = highlight;
		activity.cropView.invalidate();
	}
}
