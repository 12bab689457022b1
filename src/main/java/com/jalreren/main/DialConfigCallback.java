package com.jalreren.main;

import android.content.Context;
import android.widget.EditText;
import android.widget.RadioButton;

import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.control.dialogs.CustomizeDialogs$IDialogsCallBack;
import com.cysabex.dal.DB_UserSetting;
import com.cysabex.init.Config;
import com.cysabex.init.LoginUserSession;
import com.cysabex.util.SystemEnum;

/** ActivitySetting.showDialconfig: ok saves the city code and the dial style (0 local, 1 gprs, 2 wifi, 3 auto). */
class DialConfigCallback implements CustomizeDialogs$IDialogsCallBack {
	final CustomizeDialogs dialog;
	final EditText cityCodeEdit;
	final Context context;
	final RadioButton local;
	final RadioButton gprs;
	final RadioButton wifi;

	DialConfigCallback(CustomizeDialogs dialog, EditText cityCodeEdit, Context context, RadioButton local,
			RadioButton gprs, RadioButton wifi) {
		this.dialog = dialog;
		this.cityCodeEdit = cityCodeEdit;
		this.context = context;
		this.local = local;
		this.gprs = gprs;
		this.wifi = wifi;
	}

	@Override
	public void EventActivated(SystemEnum.DialogPick dialogCmdID, CustomizeDialogs sender, Object para, Object tag) {
		if (dialogCmdID != SystemEnum.DialogPick.ok) return;
		String code = cityCodeEdit.getText().toString().trim();
		if (DB_UserSetting.UpdateCityCode(LoginUserSession.UserName, code)) Config.g_cityCode = code;
		int style = local.isChecked() ? 0 : gprs.isChecked() ? 1 : wifi.isChecked() ? 2 : 3;
		if (DB_UserSetting.UpdateDialSet(LoginUserSession.UserName, style)) Config.g_dialStyle = style;
	}
}
