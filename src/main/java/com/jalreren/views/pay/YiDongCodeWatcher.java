package com.jalreren.views.pay;

/**
 * 重新输入时收起上次的提示 (验证码框), as YiDongAccountWatcher does for the account box.
 */
class YiDongCodeWatcher extends YiDongAccountWatcher {

	YiDongCodeWatcher(View_Pay_YiDong_LiangTong view) {
		super(view);
	}
}
