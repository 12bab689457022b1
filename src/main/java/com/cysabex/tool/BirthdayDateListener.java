package com.cysabex.tool;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import com.cysabex.event.FastCallBack;

/** 生日选择: callback (0, "yyyy-MM-dd") (月份从 1 开始, 与 AppTool 读入的格式相同) */
public class BirthdayDateListener implements DatePickerDialog.OnDateSetListener {
	final Context context;
	final FastCallBack fastCallBack;

	public BirthdayDateListener(Context context, FastCallBack fastCallBack) {
		this.context = context;
		this.fastCallBack = fastCallBack;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		String text = String.format(java.util.Locale.US, "%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth);
		if (fastCallBack != null) fastCallBack.callback(0, text);
	}
}
