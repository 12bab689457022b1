package com.cysabex.control;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

/**
 * 选好日期后按 年-月-日 (月从 1 起) 写回生日行.
 */
class EditContactPhoneItemDateSetListener implements DatePickerDialog.OnDateSetListener {
	final EditContactPhoneItem item;
	final EditText editBirthday;

	EditContactPhoneItemDateSetListener(EditContactPhoneItem item, EditText editBirthday) {
		this.item = item;
		this.editBirthday = editBirthday;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		editBirthday.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
	}
}
