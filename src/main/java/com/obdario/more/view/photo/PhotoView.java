package com.obdario.more.view.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 大图查看用的 ImageView：点按时通知 OnViewTapListener
 */
public class PhotoView extends ImageView {
	private PhotoViewAttacher.OnViewTapListener tapListener;

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnPhotoTapListener(PhotoViewAttacher.OnViewTapListener listener) {
		this.tapListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && tapListener != null) {
			tapListener.onViewTap(this, event.getX(), event.getY());
		}
		return true;
	}
}
