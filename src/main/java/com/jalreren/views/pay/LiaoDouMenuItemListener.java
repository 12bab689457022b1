package com.jalreren.views.pay;

import android.content.Intent;

import com.cysabex.control.dialogs.CorcerDialog;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;
import com.jalreren.views.ViewIntent;

/**
 * 菜单: 1 金币充值 (本页的金币版, fromType 2), 2 帮助 (常见问题阅读页 3).
 */
class LiaoDouMenuItemListener implements CorcerDialog.ICorcerDialogCallBack {
	final View_Pay_LiaoDou view;

	LiaoDouMenuItemListener(View_Pay_LiaoDou view) {
		this.view = view;
	}

	@Override
	public void CallBack(int menuId, CorcerDialog dialog, Object menuItem, Object param) {
		if (menuId == 1) {
			Intent intent = new Intent();
			intent.putExtra("fromType", 2);
			ViewInstance.StartActivity(ViewEventTag.View_Pay_LiaoDou, view.getBaseActivity(), intent);
		} else if (menuId == 2) {
			ViewInstance.StartActivity(ViewEventTag.View_InfoReadView, view.getBaseActivity(), ViewIntent.View_ReadView(3));
		}
	}
}
