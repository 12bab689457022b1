package com.jalreren.views.chat;

import com.cysabex.control.dialogs.ChatingDriftDialogs;
import com.cysabex.util.SystemEnum;

/** 输入方式菜单 (项 1 普通, 2 无缝对讲) */
class ChatingModeMenuListener implements ChatingDriftDialogs.IDriftDialogs {
	final View_Chating_UI view;

	ChatingModeMenuListener(View_Chating_UI view) {
		this.view = view;
	}

	@Override
	public void EventActivated(SystemEnum.DialogPick dialogPick, int position, ChatingDriftDialogs chatingDriftDialogs, Object info) {
		chatingDriftDialogs.dismiss();
		if (dialogPick != SystemEnum.DialogPick.ListItemClick) return;
		if (position == 1 || position == 0) view.setInputMode(0, true);
		else view.startCheckSeamless(true, false);
	}
}
