package com.jalreren.views.pay;

import android.view.View;

import com.cysabex.util.StringUtil;

/**
 * 提交充值卡: 卡号和密码都要填, 然后在后台充值 (类型 1 移动, 否则联通).
 */
class YiDongSubmitClickListener implements View.OnClickListener {
	final View_Pay_YiDong_LiangTong view;

	YiDongSubmitClickListener(View_Pay_YiDong_LiangTong view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		String account = view.accountEdit.getText().toString().trim();
		String code = view.codeEdit.getText().toString().trim();
		if (StringUtil.StringEmpty(account) || StringUtil.StringEmpty(code)) {
			view.hintText.setVisibility(View.VISIBLE);
			return;
		}
		view.getBaseActivity().GetProgreeDialogs().show();
		View_Pay_YiDong_LiangTong.callStartPayThread(view, view.type, account, code);
	}
}
