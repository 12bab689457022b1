package com.jalreren.views.updatechild;

import android.view.View;

import com.cysabex.init.AppData;

/**
 * 3G 网络下网络电话一行: 切换并保存 ("voip_3g").
 */
class DialConfigVoipRowClickListener implements View.OnClickListener {
	final View_Setting_DialConfig view;

	DialConfigVoipRowClickListener(View_Setting_DialConfig view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.voip3gEnabled = !view.voip3gEnabled;
		view.voipCheck.setChecked(view.voip3gEnabled);
		AppData.setBooleanData("voip_3g", view.voip3gEnabled);
	}
}
