package com.jalreren.views.contacts;

import android.view.View;
import android.widget.AdapterView;

import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;
import com.jalreren.views.ViewIntent;

/**
 * 点相册中的照片: 打开这个好友的资料页的相册方式 (isalbum).
 */
class AlbumItemClickListener implements AdapterView.OnItemClickListener {
	final View_LookFriend view;

	AlbumItemClickListener(View_LookFriend view) {
		this.view = view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		ViewInstance.StartActivity(ViewEventTag.View_LookFriend, view.getBaseActivity(),
				ViewIntent.View_LookFriend(view.m_ailiaoName, true));
	}
}
