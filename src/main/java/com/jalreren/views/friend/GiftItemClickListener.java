package com.jalreren.views.friend;

import android.view.View;

/**
 * 标题栏的送礼按钮: 打开送礼对话框 (默认为礼物列表的第一个).
 */
class GiftItemClickListener implements View.OnClickListener {
	final View_SnsScene_DakaDetail view;

	GiftItemClickListener(View_SnsScene_DakaDetail view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.showGiftDialog(view.giftListAdapter.getCount() > 0 ? view.giftListAdapter.getItem(0) : null);
	}
}
