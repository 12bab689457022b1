package com.obdario.more.view.photo;

import android.view.View;

/**
 * 图片点按的回调
 */
public class PhotoViewAttacher {

	public interface OnViewTapListener {
		void onViewTap(View view, float x, float y);
	}
}
