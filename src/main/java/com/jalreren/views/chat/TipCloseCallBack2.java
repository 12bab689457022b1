package com.jalreren.views.chat;

import com.cysabex.event.FastCallBack;
import com.cysabex.tool.TipViewSetting;

/** 提示条关闭: 以后不再显示 */
class TipCloseCallBack2 implements FastCallBack {
	final View_Chat_Create view;

	TipCloseCallBack2(View_Chat_Create view) {
		this.view = view;
	}

	@Override
	public void callback(int id, Object agent) {
		TipViewSetting.setState(TipViewSetting.TipType.CreatePhoneChat, true);
	}
}
