package com.jalreren.views.call;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/**
 * 从其他页面 (编辑联系人等) 返回后重新读取号码的联系人信息并刷新头部和号码列表.
 */
class ActivityResultCallBack implements CallBackListener {
	final View_LookDialCallLog view;

	ActivityResultCallBack(View_LookDialCallLog view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		view.initShowOldCallInfo();
		view.updateHeaderView();
		view.bindPhoneList();
	}
}
