package com.jalreren.views.user.album;

import android.os.Looper;

import com.cysabex.contacts.server.UserAlbumHelper;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/**
 * 后台线程: 修改照片描述 (参数 sender), 结果交给 PhotoModificationHandler (消息 2).
 */
class PhotoModificationCallBack implements CallBackListener {
	final View_UserPhotoModification view;

	PhotoModificationCallBack(View_UserPhotoModification view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges args) {
		// The same listener is also called on the UI thread, where there is nothing to do.
		if (args == null || Looper.myLooper() == Looper.getMainLooper()) return;
		EventArges result = UserAlbumHelper.EditUserAlbumDesc(view.photoId, (String) args.getSender());
		view.uiHandler2.obtainMessage(2, result).sendToTarget();
	}
}
