package com.jalreren.main;

import android.view.View;
import android.widget.AdapterView;

/** 长按好友: 删除菜单 */
class FriendItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final ActivityContact activity;

	FriendItemLongClickListener(ActivityContact activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		int index = position - ((android.widget.ListView) parent).getHeaderViewsCount();
		if (index < 0 || index >= activity.friendAdapter.getCount()) return false;
		activity.showFriendMenu(index);
		return true;
	}
}
