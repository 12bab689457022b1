package com.jalreren.views.user.album;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.cysabex.event.EventArges;

/**
 * 消息 1: 显示大图 (obj); 2: 修改描述的结果 (EventArges: sender 成功, eventAges 原因).
 */
class PhotoModificationHandler extends Handler {
	final View_UserPhotoModification view;

	PhotoModificationHandler(View_UserPhotoModification view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			view.cachedImage = (Bitmap) msg.obj;
			view.m_view_user_photo_up_service_image.setImageBitmap(view.cachedImage);
		} else if (msg.what == 2) {
			view.entity.GetProgreeDialogs().dismiss();
			EventArges result = (EventArges) msg.obj;
			if (Boolean.TRUE.equals(result.getSender())) {
				view.entity.childSuccessNofince(Activity.RESULT_OK, null);
			} else {
				view.entity.showFailToast(String.valueOf(result.getEventAges()), false);
			}
		}
	}
}
