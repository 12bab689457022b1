package com.jalreren.views.updatechild;

import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.control.dialogs.CustomizeDialogs$IDialogsCallBack;
import com.cysabex.event.DelegateAgent;
import com.cysabex.util.SystemEnum;

/**
 * 退出登录确认: 确定时在后台清除登录信息, 然后由 callBackListener 回到登录界面.
 */
class CommonSetConfirmDialogListener implements CustomizeDialogs$IDialogsCallBack {
	final View_Setting_CommonSet view;

	CommonSetConfirmDialogListener(View_Setting_CommonSet view) {
		this.view = view;
	}

	@Override
	public void EventActivated(SystemEnum.DialogPick dialogCmdID, CustomizeDialogs sender, Object para, Object tag) {
		sender.cancel();
		if (dialogCmdID != SystemEnum.DialogPick.ok) return;
		DelegateAgent agent = new DelegateAgent();
		agent.SetThreadListener(view.callBackListener, view.callBackListener);
		agent.executeEvent_Logic_Thread();
	}
}
