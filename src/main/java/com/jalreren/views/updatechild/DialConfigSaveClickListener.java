package com.jalreren.views.updatechild;

import android.view.View;

import com.cysabex.dal.DB_UserSetting;
import com.cysabex.init.Config;
import com.cysabex.init.LoginUserSession;

/**
 * 保存区号: 写入用户设置和 Config.g_cityCode, 隐藏保存按钮.
 */
class DialConfigSaveClickListener implements View.OnClickListener {
	final View_Setting_DialConfig view;

	DialConfigSaveClickListener(View_Setting_DialConfig view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		String code = view.cityCodeEdit.getText().toString().trim();
		if (DB_UserSetting.UpdateCityCode(LoginUserSession.UserName, code)) {
			Config.g_cityCode = code;
			view.cityCodeText = code;
			view.saveButton.setVisibility(View.GONE);
		}
	}
}
