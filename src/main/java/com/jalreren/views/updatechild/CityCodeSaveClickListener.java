package com.jalreren.views.updatechild;

import android.view.View;

import com.cysabex.dal.DB_UserSetting;
import com.cysabex.init.Config;
import com.cysabex.init.LoginUserSession;

/**
 * 保存城市区号: 写入用户设置和 Config.g_cityCode, 然后关闭页面.
 */
class CityCodeSaveClickListener implements View.OnClickListener {
	final View_Setting_CityCode view;

	CityCodeSaveClickListener(View_Setting_CityCode view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		String code = view.name.getText().toString().trim();
		if (DB_UserSetting.UpdateCityCode(LoginUserSession.UserName, code)) {
			Config.g_cityCode = code;
		}
		view.activity5.childSuccessNofince();
	}
}
