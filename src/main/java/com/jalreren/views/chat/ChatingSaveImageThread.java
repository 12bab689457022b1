package com.jalreren.views.chat;

import android.provider.MediaStore;

/** 拍的照片另存到系统相册 */
class ChatingSaveImageThread extends Thread {
	final View_Chating_UI view;

	ChatingSaveImageThread(View_Chating_UI view) {
		this.view = view;
	}

	@Override
	public void run() {
		try {
			MediaStore.Images.Media.insertImage(view.getBaseActivity().getContentResolver(), view.m_cameraBitmap, null, null);
		} catch (Exception e) {
			// no album
		}
	}
}
