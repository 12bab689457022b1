package com.jalreren.views.rank.fragments;

import com.cysabex.control.dialogs.CorcerDialog;
import com.cysabex.control.info.DialogsMenuItemInfo;
import com.cysabex.event.DelegateAgent;
import com.cysabex.event.EventArges;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;
import com.jalreren.views.ViewIntent;

/**
 * 场所菜单: 0 刷新列表; 1 处理进场消息 (打开场所消息列表); 3 切换在线/隐身 (菜单项 Tag1 为当前是否隐身).
 */
class SceneSetDialogListener implements CorcerDialog.ICorcerDialogCallBack {
	final OnlineListFragment fragment;

	SceneSetDialogListener(OnlineListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void CallBack(int menuId, CorcerDialog dialog, Object menuItem, Object param) {
		if (menuId == 0) {
			fragment.m_ConditionInfo.m_pageIndex = 0;
			fragment.loadUsers(true);
		} else if (menuId == 1) {
			ViewInstance.StartActivity(ViewEventTag.Activity_UpdateChild, fragment.getActivity(), ViewIntent.openChild_ChatHistoryScene());
		} else if (menuId == 3 && menuItem instanceof DialogsMenuItemInfo) {
			boolean goOnline = Boolean.TRUE.equals(((DialogsMenuItemInfo) menuItem).Tag1);
			DelegateAgent agent = new DelegateAgent();
			agent.SetListener_Logic_Thread(fragment.userInfoListener);
			agent.SetLogic_EventArges(new EventArges(goOnline));
			agent.executeEvent_Logic_Thread();
		}
		dialog.dismiss();
	}
}
