package com.jalreren.views.contacts;

import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.control.dialogs.CustomizeDialogs$IDialogsCallBack;
import com.cysabex.event.DelegateAgent;
import com.cysabex.net.NetState;
import com.cysabex.tool.AppTool;
import com.cysabex.util.SystemEnum;

/**
 * 屏蔽的确认: 确定时 (有网络) 在后台线程屏蔽.
 */
class RoundFriendConfirmListener implements CustomizeDialogs$IDialogsCallBack {
	final View_LookFriend view;

	RoundFriendConfirmListener(View_LookFriend view) {
		this.view = view;
	}

	@Override
	public void EventActivated(SystemEnum.DialogPick dialogCmdID, CustomizeDialogs sender, Object para, Object tag) {
		sender.cancel();
		if (dialogCmdID != SystemEnum.DialogPick.ok) return;
		if (!NetState.CheckNetConnection()) {
			AppTool.ShowNetMissToSetting(view.getBaseActivity());
			return;
		}
		DelegateAgent delegateAgent = view.getDelegateAgent();
		delegateAgent.SetThreadListener(view.m_roundFriendListener, view.m_roundFriendListener);
		delegateAgent.executeEvent_Logic_Thread();
	}
}
