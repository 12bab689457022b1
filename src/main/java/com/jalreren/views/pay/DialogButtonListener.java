package com.jalreren.views.pay;

import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.control.dialogs.CustomizeDialogs$IDialogsCallBack;
import com.cysabex.util.SystemEnum;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;

/**
 * 支付提示框 (tag 为类型): 类型 1/2 的 "立即充值" (取消位置的按钮) 打开聊豆充值; 类型 1 的 "关闭" 关闭支付页.
 */
class DialogButtonListener implements CustomizeDialogs$IDialogsCallBack {
	final View_pay_select view;

	DialogButtonListener(View_pay_select view) {
		this.view = view;
	}

	@Override
	public void EventActivated(SystemEnum.DialogPick dialogCmdID, CustomizeDialogs sender, Object para, Object tag) {
		sender.cancel();
		Object type = sender.getTag();
		if (dialogCmdID == SystemEnum.DialogPick.cancel && (Integer.valueOf(1).equals(type) || Integer.valueOf(2).equals(type))) {
			ViewInstance.StartActivity(ViewEventTag.View_Pay_LiaoDou, view.getBaseActivity(), null);
		} else if (dialogCmdID == SystemEnum.DialogPick.ok && Integer.valueOf(1).equals(type)) {
			view.getBaseActivity().finish();
		}
	}
}
