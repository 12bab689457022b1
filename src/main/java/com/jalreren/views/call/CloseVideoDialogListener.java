package com.jalreren.views.call;

import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.control.dialogs.CustomizeDialogs$IDialogsCallBack;
import com.cysabex.event.DelegateAgent;
import com.cysabex.util.SystemEnum;

/** 关闭视频确认: 确定后在工作线程关闭 */
class CloseVideoDialogListener implements CustomizeDialogs$IDialogsCallBack {
	final Calling_Activity activity;

	CloseVideoDialogListener(Calling_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void EventActivated(SystemEnum.DialogPick dialogCmdID, CustomizeDialogs sender, Object para, Object tag) {
		sender.cancel();
		if (dialogCmdID != SystemEnum.DialogPick.ok) return;
		DelegateAgent agent = new DelegateAgent();
		agent.SetThreadListener(activity.volumeListener, activity.volumeListener);
		agent.executeEvent_Logic_Thread();
	}
}
