package com.jalreren.views.pay;

import android.widget.EditText;

import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.control.dialogs.CustomizeDialogs$IDialogsCallBack;
import com.cysabex.util.StringUtil;
import com.cysabex.util.SystemEnum;

/**
 * 验证码输入框: 确定且有输入时以验证码确认支付 (第 3 步).
 */
class CommodityCodeInputListener implements CustomizeDialogs$IDialogsCallBack {
	final View_Pay_Privilege_Commodity view;
	final EditText editText;

	CommodityCodeInputListener(View_Pay_Privilege_Commodity view, EditText editText) {
		this.view = view;
		this.editText = editText;
	}

	@Override
	public void EventActivated(SystemEnum.DialogPick dialogCmdID, CustomizeDialogs sender, Object para, Object tag) {
		sender.cancel();
		String code = editText.getText().toString().trim();
		if (dialogCmdID == SystemEnum.DialogPick.ok && !StringUtil.StringEmpty(code)) {
			view.startRequest(3, code);
		}
	}
}
