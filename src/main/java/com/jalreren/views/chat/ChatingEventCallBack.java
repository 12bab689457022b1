package com.jalreren.views.chat;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/**
 * 页面返回结果 (BaseActivity.onActivityResult: 参数 data, 请求码, 结果码): 选图 -> 裁剪,
 * 拍照 / 裁剪完成 -> 发送图片.
 */
class ChatingEventCallBack implements CallBackListener {
	final View_Chating_UI view;

	ChatingEventCallBack(View_Chating_UI view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		if (eventParameters == null) return;
		Intent data = eventParameters.getSender() instanceof Intent ? (Intent) eventParameters.getSender() : null;
		Object request = eventParameters.getEventAges();
		Object result = eventParameters.getOtherEventAges();
		if (!(request instanceof Integer) || !Integer.valueOf(Activity.RESULT_OK).equals(result)) return;
		int requestCode = (Integer) request;
		if (requestCode == View_Chating_UI.SELECT_PICTURE && data != null && data.getData() != null) {
			view.startPhotoZoom(data.getData());
		} else if (requestCode == View_Chating_UI.PHOTOHRAPH && view.photoFilePath != null) {
			view.startPhotoZoom(Uri.fromFile(new java.io.File(view.photoFilePath)));
		} else if (requestCode == View_Chating_UI.PHOTORESOULT && view.photoFilePath != null) {
			view.m_cameraBitmap = android.graphics.BitmapFactory.decodeFile(view.photoFilePath);
			view.savePicToMediaPath(view.photoFilePath, false);
		}
	}
}
