package com.jalreren.views.user.album;

import android.view.View;
import android.widget.AdapterView;

import com.cysabex.control.info.DragUserAlbumInfo;
import com.cysabex.init.LoginUserSession;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;
import com.jalreren.views.ViewIntent;

/**
 * 点 "添加" 项: 选照片; 点照片: 在看图页打开自己的相册 (方式 2).
 */
class AlbumItemClickListener implements AdapterView.OnItemClickListener {
	final View_UserAlbumManager view;

	AlbumItemClickListener(View_UserAlbumManager view) {
		this.view = view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		if (position < 0 || position >= view.albumList.size()) return;
		DragUserAlbumInfo info = view.albumList.get(position);
		if (info.m_IsAdd) {
			if (!view.isUploading) view.showPhotoMenu();
		} else {
			ViewInstance.StartActivity(ViewEventTag.View_Chating_ImageLook, view.getBaseActivity(),
					ViewIntent.View_Chating_ImageLook(0, LoginUserSession.UserName, info.m_id, 2));
		}
	}
}
