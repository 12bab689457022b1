package com.jalreren.views.pay;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cysabex.control.info.PayLiaoDouMainInfo;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;

/**
 * 选中一项特权: 打开其商品页 ("name", "proid").
 */
class PrivilegeItemClickListener implements AdapterView.OnItemClickListener {
	final View_Pay_Privilege view;

	PrivilegeItemClickListener(View_Pay_Privilege view) {
		this.view = view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (item instanceof PayLiaoDouMainInfo) {
			PayLiaoDouMainInfo info = (PayLiaoDouMainInfo) item;
			Intent intent = new Intent();
			intent.putExtra("name", info.m_titleName);
			intent.putExtra("proid", info.m_id);
			ViewInstance.StartActivity(ViewEventTag.View_Pay_Privilege_Commodity, view.getBaseActivity(), intent);
		}
	}
}
