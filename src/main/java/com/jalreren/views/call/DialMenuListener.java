package com.jalreren.views.call;

import com.cysabex.control.dialogs.DialogMenu;
import com.cysabex.control.dialogs.DialogMenu$IDialogsMenuCallBack;
import com.cysabex.tool.AppTool;

/** 拨号菜单 (1 设置, 2/3 两种拨打方式): 按号码重新拨打 */
class DialMenuListener implements DialogMenu$IDialogsMenuCallBack {
	final Calling_Activity activity;

	DialMenuListener(Calling_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void CallBack(int menuId, DialogMenu dialogMenu, Object sender, Object e) {
		dialogMenu.cancel();
		if ((menuId == 2 || menuId == 3) && activity.callSwitch != null)
			AppTool.AlterDialToCall(activity, activity.callSwitch.m_callPhoneStr);
	}
}
