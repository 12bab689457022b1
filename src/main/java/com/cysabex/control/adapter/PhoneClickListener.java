package com.cysabex.control.adapter;

import android.view.View;

import com.cysabex.dal.DB_CallDaquan.BusinessesInfo;
import com.cysabex.tool.AppTool;

/**
 * 商家的电话被点: 拨打它的第一个号码 (号码大全拨号, 记下商家名称和编号).
 */
class PhoneClickListener implements View.OnClickListener {
	final DaquanSelectPhoneListAdapter adapter;
	final BusinessesInfo info;

	PhoneClickListener(DaquanSelectPhoneListAdapter adapter, BusinessesInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public void onClick(View view) {
		AppTool.AlterDialToCall_CallDaquan(adapter.context, info.m_Phones.get(0).m_PhoneNambler, 0, info.m_Name, info.m_Id);
	}
}
