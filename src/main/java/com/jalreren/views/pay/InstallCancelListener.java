package com.jalreren.views.pay;

import android.content.DialogInterface;

/**
 * 取消安装: 结束安装状态.
 */
class InstallCancelListener implements DialogInterface.OnClickListener {
	final View_pay_select view;

	InstallCancelListener(View_pay_select view) {
		this.view = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		view.isInstalling = false;
		dialog.dismiss();
	}
}
