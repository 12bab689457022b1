package com.jalreren.views.updatechild;

import android.view.View;
import android.widget.AdapterView;

import com.cysabex.dal.DB_MyFriends.MyFriendInfo;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;
import com.jalreren.views.ViewIntent;

/**
 * 点一个用户: 打开与他的聊天.
 */
class OldSceneItemClickListener implements AdapterView.OnItemClickListener {
	final View_Chat_OldSceneList view;

	OldSceneItemClickListener(View_Chat_OldSceneList view) {
		this.view = view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (item instanceof MyFriendInfo) {
			MyFriendInfo user = (MyFriendInfo) item;
			ViewInstance.StartActivity(ViewEventTag.View_Chating, view.child,
					ViewIntent.View_Chating(user.AiliaoId, user.loginUsername, user.m_userName, 2));
		}
	}
}
