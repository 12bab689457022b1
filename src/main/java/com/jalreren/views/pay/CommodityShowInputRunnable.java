package com.jalreren.views.pay;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * 验证码框出现后弹出软键盘.
 */
class CommodityShowInputRunnable implements Runnable {
	final View_Pay_Privilege_Commodity view;
	final Context context;

	CommodityShowInputRunnable(View_Pay_Privilege_Commodity view, Context context) {
		this.view = view;
		this.context = context;
	}

	@Override
	public void run() {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
