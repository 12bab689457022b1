package com.cysabex.control;

import android.widget.EditText;
import android.widget.TextView;

import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.control.dialogs.CustomizeDialogs$IDialogsCallBack;
import com.cysabex.util.StringUtil;
import com.cysabex.util.SystemEnum;
import com.jalreren.R;

/**
 * 自定义类型输入框: 确定时把输入的文字设为该行标签 (类型代码 0 = 自定义), 然后关闭对话框.
 */
class EditContactPhoneItemTypeDialogCallBack implements CustomizeDialogs$IDialogsCallBack {
	final EditContactPhoneItem item;

	EditContactPhoneItemTypeDialogCallBack(EditContactPhoneItem item) {
		this.item = item;
	}

	@Override
	public void EventActivated(SystemEnum.DialogPick dialogCmdID, CustomizeDialogs sender, Object para, Object tag) {
		if (dialogCmdID == SystemEnum.DialogPick.ok && tag instanceof TextView) {
			EditText valueText = (EditText) sender.getContentView().findViewById(R.id.title);
			String text = valueText.getText().toString().trim();
			if (!StringUtil.StringEmpty(text)) {
				((TextView) tag).setText(text);
				((TextView) tag).setTag(0);
			}
		}
		sender.cancel();
	}
}
