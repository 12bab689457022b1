package com.jalreren.main;

import android.view.View;
import android.widget.AdapterView;

/** 长按电话联系人: 删除菜单 */
class PhoneItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final ActivityContact activity;

	PhoneItemLongClickListener(ActivityContact activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		int index = position - activity.phoneList.getHeaderViewsCount();
		if (index < 0 || index >= activity.phoneAdapter.getCount()) return false;
		activity.showPhoneMenu(index);
		return true;
	}
}
