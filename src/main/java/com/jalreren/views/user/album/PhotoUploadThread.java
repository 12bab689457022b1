package com.jalreren.views.user.album;

import com.cysabex.contacts.server.UserAlbumHelper;
import com.cysabex.event.EventArges;

/**
 * 上传照片和描述, 结果交给 PhotoUpServerHandler (消息 1).
 */
class PhotoUploadThread extends Thread {
	final View_UserPhoto_UpServer view;

	PhotoUploadThread(View_UserPhoto_UpServer view) {
		this.view = view;
	}

	@Override
	public void run() {
		String desc = view.m_view_user_photo_up_service_edit.getText().toString().trim();
		EventArges result = UserAlbumHelper.uploadUserAlbum(view.photoPath, desc);
		view.uiHandler.obtainMessage(1, result).sendToTarget();
	}
}
