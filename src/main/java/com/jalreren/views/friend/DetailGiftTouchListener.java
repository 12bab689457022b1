package com.jalreren.views.friend;

import android.view.View;
import android.widget.AdapterView;

import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;
import com.jalreren.views.ViewIntent;

/**
 * 点击相册中的一张: 打开这个用户的相册.
 */
class DetailGiftTouchListener implements AdapterView.OnItemClickListener {
	final View_SnsScene_DakaDetail view;

	DetailGiftTouchListener(View_SnsScene_DakaDetail view) {
		this.view = view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		ViewInstance.StartActivity(ViewEventTag.View_LookFriend, view.getBaseActivity(),
				ViewIntent.View_LookFriend(view.phone, true));
	}
}
