package com.jalreren.views.updatechild;

import android.widget.RadioGroup;

import com.cysabex.dal.DB_UserSetting;
import com.cysabex.init.Config;
import com.cysabex.init.LoginUserSession;
import com.jalreren.R;

/**
 * 拨号方式 (0..3): 保存到用户设置和 Config.g_dialStyle.
 */
class DialConfigStyleChangeListener implements RadioGroup.OnCheckedChangeListener {
	final View_Setting_DialConfig view;

	DialConfigStyleChangeListener(View_Setting_DialConfig view) {
		this.view = view;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		int style;
		if (checkedId == R.id.dial_style_radio0) style = 0;
		else if (checkedId == R.id.dial_style_radio1) style = 1;
		else if (checkedId == R.id.dial_style_radio2) style = 2;
		else if (checkedId == R.id.dial_style_radio3) style = 3;
		else return;
		if (Config.g_dialStyle == style) return;
		Config.g_dialStyle = style;
		LoginUserSession.DialStyle = style;
		DB_UserSetting.UpdateDialSet(LoginUserSession.UserName, style);
	}
}
