package com.jalreren.views.friend;

import android.view.View;

import com.jalreren.R;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;
import com.jalreren.views.ViewIntent;

/**
 * 返回/退出关闭页面; 头部打开这个用户的资料; 送礼按钮与文字打开送礼对话框.
 */
class DetailClickListener implements View.OnClickListener {
	final View_SnsScene_DakaDetail view;

	DetailClickListener(View_SnsScene_DakaDetail view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.snsscene_head_menu_exit || id == R.id.snsscene_daka_title_choose) {
			view.getBaseActivity().finish();
		} else if (id == R.id.snsscene_dakadetail_header) {
			ViewInstance.StartActivity(ViewEventTag.View_LookFriend, view.getBaseActivity(), ViewIntent.View_LookFriend(view.phone));
		} else if (id == R.id.snsscene_dakadetail_sendgiftlab || id == R.id.snsscene_dakadetail_sendgift) {
			view.showGiftDialog(view.giftListAdapter.getCount() > 0 ? view.giftListAdapter.getItem(0) : null);
		}
	}
}
