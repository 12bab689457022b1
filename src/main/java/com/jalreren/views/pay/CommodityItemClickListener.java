package com.jalreren.views.pay;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点击购买项: 记下所选项并进入支付方式选择.
 */
class CommodityItemClickListener implements AdapterView.OnItemClickListener {
	final View_Pay_Privilege_Commodity view;

	CommodityItemClickListener(View_Pay_Privilege_Commodity view) {
		this.view = view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		if (view.items == null || position < 0 || position >= view.items.size()) return;
		view.selectedInfo = view.items.get(position);
		view.choosePrivilege(view.selectedInfo, 0);
	}
}
