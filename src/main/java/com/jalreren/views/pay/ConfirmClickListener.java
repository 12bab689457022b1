package com.jalreren.views.pay;

import android.view.View;

import com.cysabex.control.info.PayLiaoDouMainInfo;
import com.cysabex.util.StringUtil;

import java.util.ArrayList;

/**
 * 支付按钮: 用商品的第一种支付方式支付 (与在列表中选择它相同).
 */
class ConfirmClickListener implements View.OnClickListener {
	final View_pay_select view;

	ConfirmClickListener(View_pay_select view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		PayLiaoDouMainInfo info = (PayLiaoDouMainInfo) view.getIntent().getSerializableExtra("data");
		ArrayList<String> modes = info == null ? null : StringUtil.StringToArrayList(info.m_paymodes, ",");
		if (modes != null && modes.size() > 0) {
			view.fastCallBack.callback(1, StringUtil.StringToInt(modes.get(0)));
		}
	}
}
