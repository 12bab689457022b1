package com.jalreren.views.pay;

import android.content.Intent;
import android.view.View;

import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;

/**
 * 软件赚取按钮: 打开赚取聊豆 (安装软件) 页.
 */
class PrivilegeConfirmClickListener implements View.OnClickListener {
	final View_Pay_Privilege view;

	PrivilegeConfirmClickListener(View_Pay_Privilege view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		ViewInstance.StartActivity(ViewEventTag.View_Make_More_Liaodou, view.getBaseActivity(), new Intent());
	}
}
