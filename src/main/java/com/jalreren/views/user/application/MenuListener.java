package com.jalreren.views.user.application;

import com.cysabex.control.dialogs.DialogMenu;
import com.cysabex.control.dialogs.DialogMenu$IDialogsMenuCallBack;
import com.cysabex.dal.DB_GameSoft;
import com.cysabex.dal.DB_MakeLiaodou;

/**
 * 操作菜单 (tag 为软件 id): 删除 (项 0) 时从本地库和列表中去掉.
 */
class MenuListener implements DialogMenu$IDialogsMenuCallBack {
	final View_Make_Software_Down_Manager view;

	MenuListener(View_Make_Software_Down_Manager view) {
		this.view = view;
	}

	@Override
	public void CallBack(int menuId, DialogMenu dialogMenu, Object sender, Object e) {
		if (menuId != 0 || !(dialogMenu.getTag() instanceof Long)) return;
		Long id = (Long) dialogMenu.getTag();
		if (view.downloadType == 1) {
			DB_GameSoft.deleteGame(id);
		} else {
			DB_MakeLiaodou.deleteSoftWare(id);
		}
		if (view.appList != null) view.appList.remove(id);
		if (view.adapter != null) view.adapter.notifyDataSetChanged();
	}
}
