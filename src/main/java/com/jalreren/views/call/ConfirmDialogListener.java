package com.jalreren.views.call;

import com.cysabex.event.FastCallBack;
import com.cysabex.util.SystemEnum;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;

/** showConfirmDialog 的按钮 (AppTool.ShowPublicDialog: callback(type, DialogPick)): 确定去充值 */
class ConfirmDialogListener implements FastCallBack {
	final Calling_Activity activity;
	final int type;

	ConfirmDialogListener(Calling_Activity activity, int type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void callback(int id, Object agent) {
		if (agent == SystemEnum.DialogPick.ok)
			ViewInstance.StartActivity(ViewEventTag.View_Pay_LiaoDou, activity, null);
	}
}
