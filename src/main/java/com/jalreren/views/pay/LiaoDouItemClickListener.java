package com.jalreren.views.pay;

import android.view.View;
import android.widget.AdapterView;

import com.cysabex.control.info.PayLiaoDouMainInfo;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;
import com.jalreren.views.ViewIntent;

/**
 * 选中一个套餐: 打开支付方式选择页 (带套餐和来源 fromType).
 */
class LiaoDouItemClickListener implements AdapterView.OnItemClickListener {
	final View_Pay_LiaoDou view;

	LiaoDouItemClickListener(View_Pay_LiaoDou view) {
		this.view = view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (item instanceof PayLiaoDouMainInfo) {
			ViewInstance.StartActivity(ViewEventTag.View_pay_select, view.getBaseActivity(),
					ViewIntent.View_pay_select("", view.fromType, (PayLiaoDouMainInfo) item));
		}
	}
}
