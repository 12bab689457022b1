package com.jalreren.main;

import android.content.Context;
import android.widget.EditText;

import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.control.dialogs.CustomizeDialogs$IDialogsCallBack;
import com.cysabex.dal.DB_UserSetting;
import com.cysabex.event.FastCallBack;
import com.cysabex.init.Config;
import com.cysabex.init.LoginUserSession;
import com.cysabex.util.SystemEnum;

/** ActivitySetting.showCityCodeConfig: ok saves the city code, then callback (1, code); cancel -> callback (0, null). */
class CityCodeCallback implements CustomizeDialogs$IDialogsCallBack {
	final Context context;
	final EditText cityCodeEdit;
	final FastCallBack callBack;

	CityCodeCallback(Context context, EditText cityCodeEdit, FastCallBack callBack) {
		this.context = context;
		this.cityCodeEdit = cityCodeEdit;
		this.callBack = callBack;
	}

	@Override
	public void EventActivated(SystemEnum.DialogPick dialogCmdID, CustomizeDialogs sender, Object para, Object tag) {
		if (dialogCmdID != SystemEnum.DialogPick.ok) {
			if (callBack != null) callBack.callback(0, null);
			return;
		}
		String code = cityCodeEdit.getText().toString().trim();
		if (DB_UserSetting.UpdateCityCode(LoginUserSession.UserName, code)) Config.g_cityCode = code;
		if (callBack != null) callBack.callback(1, code);
	}
}
