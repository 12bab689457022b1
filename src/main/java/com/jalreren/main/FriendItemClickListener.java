package com.jalreren.main;

import android.view.View;
import android.widget.AdapterView;

import com.cysabex.contacts.ContactInfoAiliao;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;
import com.jalreren.views.ViewIntent;

/** 好友行: 查看好友 */
class FriendItemClickListener implements AdapterView.OnItemClickListener {
	final ActivityContact activity;

	FriendItemClickListener(ActivityContact activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int index = position - ((android.widget.ListView) parent).getHeaderViewsCount();
		if (index < 0 || index >= activity.friendAdapter.getCount()) return;
		ContactInfoAiliao info = activity.friendAdapter.getItemConvert(index);
		if (info != null)
			ViewInstance.StartActivity(ViewEventTag.View_LookFriend, activity, ViewIntent.View_LookFriend(info.AiliaoName));
	}
}
