package com.jalreren.views.user.album;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.cysabex.control.info.DragUserAlbumInfo;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

import java.io.File;

/**
 * 页面返回 (sender 数据, eventAges 请求码, otherEventAges 结果码): 1 拍照、2 相册选图后裁剪; 3 裁剪完成后上传.
 */
class AlbumActivityResultCallBack implements CallBackListener {
	final View_UserAlbumManager view;

	AlbumActivityResultCallBack(View_UserAlbumManager view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges args) {
		if (args == null || !Integer.valueOf(Activity.RESULT_OK).equals(args.getOtherEventAges())) return;
		int requestCode = (Integer) args.getEventAges();
		Intent data = (Intent) args.getSender();
		if (requestCode == 1 && view.tempPhotoPath != null) {
			view.startPhotoZoom(Uri.fromFile(new File(view.tempPhotoPath)));
		} else if (requestCode == 2 && data != null && data.getData() != null) {
			view.startPhotoZoom(data.getData());
		} else if (requestCode == 3 && view.cropOutputPath != null && new File(view.cropOutputPath).exists()) {
			DragUserAlbumInfo info = new DragUserAlbumInfo();
			info.m_imagePath = view.cropOutputPath;
			info.flag = 1;
			view.isUploading = true;
			view.startUpload(0, info);
		}
	}
}
