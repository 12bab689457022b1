package com.jalreren.views.user.album;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/**
 * 返回键: 关闭相册管理.
 */
class AlbumManagerKeyDownListener implements CallBackListener {
	final View_UserAlbumManager view;

	AlbumManagerKeyDownListener(View_UserAlbumManager view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		view.getBaseActivity().finish();
	}
}
