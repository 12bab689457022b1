/*
 * When a Button is clicked, reports event 100, saves "weibo" as the LOGIN_TYPE preference and
 * stores the button in LoginActivity's loginButton; clicks from any other kind of view do nothing.
 */
package com.obdario.view.activity;

import android.view.View;
import android.widget.Button;

import app.dimen.DensityUtil;
import com.obdario.common.util.AppUtils;

class WeiboLoginClickListener implements View.OnClickListener {

	private final LoginActivity loginActivity;

	WeiboLoginClickListener(
			LoginActivity loginActivity) {
		this.loginActivity = loginActivity;
	}

	@Override
	public void onClick(View v) {
		if (v instanceof Button) {
			DensityUtil.reportEvent(100);
			AppUtils.saveStringPreference("LOGIN_TYPE", "weibo");
			// 保存登录按钮
			this.loginActivity.loginButton = (Button) v;
		}

	}
}
