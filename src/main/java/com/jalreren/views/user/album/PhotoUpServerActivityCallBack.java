package com.jalreren.views.user.album;

import android.graphics.Bitmap;

import com.cysabex.event.FastCallBack;
import com.cysabex.util.BitmapOperate;
import com.cysabex.util.Size;
import com.jalreren.views.ViewConfig;

/**
 * 重新选了照片 (agent 为图片路径): 换成新照片并显示.
 */
class PhotoUpServerActivityCallBack implements FastCallBack {
	final View_UserPhoto_UpServer view;

	PhotoUpServerActivityCallBack(View_UserPhoto_UpServer view) {
		this.view = view;
	}

	@Override
	public void callback(int id, Object agent) {
		if (!(agent instanceof String)) return;
		view.photoPath = (String) agent;
		Bitmap bitmap = BitmapOperate.ZoomBitmap(new Size(ViewConfig.screenWidth, ViewConfig.screenWidth), view.photoPath);
		if (bitmap != null) {
			view.cachedImage = bitmap;
			view.m_view_user_photo_up_service_image.setImageBitmap(bitmap);
		}
	}
}
