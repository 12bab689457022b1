package com.jalreren.views.call;

import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.control.dialogs.CustomizeDialogs$IDialogsCallBack;
import com.cysabex.event.DelegateAgent;
import com.cysabex.util.SystemEnum;

/**
 * 屏蔽确认: 确定时在后台线程屏蔽该号码.
 */
class ShieldDialogListener implements CustomizeDialogs$IDialogsCallBack {
	final View_LookDialCallLog view;

	ShieldDialogListener(View_LookDialCallLog view) {
		this.view = view;
	}

	@Override
	public void EventActivated(SystemEnum.DialogPick dialogCmdID, CustomizeDialogs sender, Object para, Object tag) {
		sender.cancel();
		if (dialogCmdID == SystemEnum.DialogPick.ok) {
			DelegateAgent delegate = view.getDelegateAgent();
			delegate.SetThreadListener(view.shieldCallBack, view.shieldCallBack);
			delegate.executeEvent_Logic_Thread();
		}
	}
}
