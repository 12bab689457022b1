package com.jalreren.views.user;

import android.view.View;

/**
 * 头像处的返回: 关闭钱包页.
 */
class MyWalletBackClickListener implements View.OnClickListener {
	final MyWalletActivity activity;

	MyWalletBackClickListener(MyWalletActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
