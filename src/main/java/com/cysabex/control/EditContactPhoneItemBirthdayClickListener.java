package com.cysabex.control;

import android.view.View;
import android.widget.EditText;

/**
 * 生日行被点: 打开日期选择, 初值为当前文字 (为空时用建行时的值).
 */
class EditContactPhoneItemBirthdayClickListener implements View.OnClickListener {
	final EditContactPhoneItem item;
	final EditText valueEdit;
	final String initValue;

	EditContactPhoneItemBirthdayClickListener(EditContactPhoneItem item, EditText valueEdit, String initValue) {
		this.item = item;
		this.valueEdit = valueEdit;
		this.initValue = initValue;
	}

	@Override
	public void onClick(View view) {
		String text = valueEdit.getText().toString();
		item.showDatePicker(valueEdit, text.length() > 0 ? text : initValue);
	}
}
