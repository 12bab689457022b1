package com.jalreren.views.updatechild;

import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.control.dialogs.CustomizeDialogs$IDialogsCallBack;
import com.cysabex.control.info.BackGroundInfo;
import com.cysabex.event.DelegateAgent;
import com.cysabex.event.EventArges;
import com.cysabex.util.SystemEnum;

/**
 * 付费背景的确认: 确定时标为下载中 (状态 2) 并在后台下载.
 */
class BackGroundMoreDownloadDialogListener implements CustomizeDialogs$IDialogsCallBack {
	final View_Setting_BackGround_More view;
	final BackGroundInfo info;

	BackGroundMoreDownloadDialogListener(View_Setting_BackGround_More view, BackGroundInfo info) {
		this.view = view;
		this.info = info;
	}

	@Override
	public void EventActivated(SystemEnum.DialogPick dialogCmdID, CustomizeDialogs sender, Object para, Object tag) {
		sender.cancel();
		if (dialogCmdID != SystemEnum.DialogPick.ok) return;
		view.gridAdapter.setItemState(info.m_id, 2);
		view.uiHandler.sendEmptyMessage(0);
		DelegateAgent agent = new DelegateAgent();
		agent.SetThreadListener(view.downloadListener, view.downloadListener);
		agent.SetLogic_EventArges(new EventArges(info));
		agent.executeEvent_Logic_Thread();
	}
}
