package com.jalreren.views.friend;

import android.content.Intent;
import android.view.View;

import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;
import com.jalreren.views.ViewIntent;
import com.jalreren.views.util.CityPosition;

/**
 * 城市一行: 选城市 (CITYSELECTRESULT); 生日: 选日期; 签名: 打开签名编辑 (SIGNATURE_REQUEST, 只返回不提交).
 */
class InfoRowClickListener implements View.OnClickListener {
	final View_FillUserInfo view;

	InfoRowClickListener(View_FillUserInfo view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (v == view.m_tr_CityRow) {
			Intent intent = new Intent(view.getBaseActivity(), CityPosition.class);
			intent.putExtra("type", 1);
			view.getBaseActivity().startActivityForResult(intent, View_FillUserInfo.CITYSELECTRESULT);
		} else if (v == view.m_tr_BirthdayRow) {
			view.showTimeChoose(view.my_userData);
		} else if (v == view.m_tr_SignRow) {
			Intent intent = ViewIntent.updateChild_Signature(false);
			intent.putExtra("signature", view.my_userSign == null ? "" : view.my_userSign);
			ViewInstance.StartActivityForResult(ViewEventTag.Activity_UpdateChild, intent, view.getBaseActivity(),
					View_FillUserInfo.SIGNATURE_REQUEST);
		}
	}
}
