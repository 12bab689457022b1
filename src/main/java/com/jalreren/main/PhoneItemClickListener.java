package com.jalreren.main;

import android.view.View;
import android.widget.AdapterView;

import com.cysabex.contacts.ContactInfoPhone;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;
import com.jalreren.views.ViewIntent;

/** 电话联系人行: 查看; 第二个表头 (新建联系人) 打开编辑 */
class PhoneItemClickListener implements AdapterView.OnItemClickListener {
	final ActivityContact activity;

	PhoneItemClickListener(ActivityContact activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int headers = activity.phoneList.getHeaderViewsCount();
		if (position == headers - 1) {
			ViewInstance.StartActivity(ViewEventTag.View_EditContact, activity, ViewIntent.View_ContactEdit());
			return;
		}
		if (position < headers || position - headers >= activity.phoneAdapter.getCount()) return;
		ContactInfoPhone info = activity.phoneAdapter.getItemConvert(position - headers);
		if (info != null) activity.lookContactInfo(info);
	}
}
