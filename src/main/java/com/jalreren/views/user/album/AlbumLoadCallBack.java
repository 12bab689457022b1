package com.jalreren.views.user.album;

import com.cysabex.contacts.server.UserAlbumHelper;
import com.cysabex.control.info.DragUserAlbumInfo;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;
import com.cysabex.init.LoginUserSession;

/**
 * 后台线程: 取自己的相册列表, 成功时交给 AlbumManagerHandler (消息 1).
 */
class AlbumLoadCallBack implements CallBackListener {
	final View_UserAlbumManager view;

	AlbumLoadCallBack(View_UserAlbumManager view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		EventArges result = UserAlbumHelper.getUserAlbumList(DragUserAlbumInfo.class, LoginUserSession.UserName);
		if (Boolean.TRUE.equals(result.getSender()) && result.getEventAges() != null) {
			view.uiHandler.obtainMessage(1, result.getEventAges()).sendToTarget();
		}
	}
}
