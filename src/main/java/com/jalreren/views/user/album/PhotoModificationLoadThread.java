package com.jalreren.views.user.album;

import android.graphics.Bitmap;

import com.cysabex.util.BitmapOperate;
import com.cysabex.util.Size;
import com.jalreren.views.ViewConfig;

/**
 * 读入要修改描述的大图, 交给 PhotoModificationHandler (消息 1) 显示.
 */
class PhotoModificationLoadThread extends Thread {
	final View_UserPhotoModification view;

	PhotoModificationLoadThread(View_UserPhotoModification view) {
		this.view = view;
	}

	@Override
	public void run() {
		if (view.photoPath2 == null) return;
		Bitmap bitmap = BitmapOperate.ZoomBitmap(new Size(ViewConfig.screenWidth, ViewConfig.screenWidth), view.photoPath2);
		if (bitmap != null) {
			view.uiHandler2.obtainMessage(1, bitmap).sendToTarget();
		}
	}
}
