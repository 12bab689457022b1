package com.jalreren.views.user;

import android.content.Intent;
import android.view.View;

import com.cysabex.util.Function;
import com.cysabex.util.StringUtil;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;

/**
 * Clicks on the login screen: log in, clear a field, forgotten password, show the login page
 * (main button) or the register page (register button); on the register page, register by phone
 * and SMS code (UserReg) or by one SMS (UserReg_Onereg). Other views have no action here.
 */
public class LoginClickListener implements View.OnClickListener {
	UserLogin login;

	public LoginClickListener(UserLogin login) {
		this.login = login;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case 2131363551: // login button
			String userName = login.userNameEdit.getText().toString().trim();
			String password = login.passwordEdit.getText().toString();
			if (StringUtil.StringEmpty(userName) || StringUtil.StringEmpty(password)) {
				login.showErrorDialog(Function.GetResourcesString(2131493597));
				return;
			}
			login.currentUserName = userName;
			login.currentPassword = password;
			login.loginButton.setEnabled(false);
			login.GetProgreeDialogs().setTitle(Function.GetResourcesString(2131494067));
			login.GetProgreeDialogs().show();
			login.Login();
			break;
		case 2131363550:
			login.userNameEdit.setText("");
			break;
		case 2131363548:
			login.passwordEdit.setText("");
			break;
		case 2131363559:
			login.regFirstEdit.setText("");
			break;
		case 2131363562:
			login.regSecondEdit.setText("");
			break;
		case 2131363564:
			login.regThirdEdit.setText("");
			break;
		case 2131363553: // forgotten password
			ViewInstance.StartActivity(ViewEventTag.View_GetUserPassword, login, new Intent());
			break;
		case 2131363556: // register: phone, SMS code, password
			login.startActivity(new Intent(login, UserReg.class));
			break;
		case 2131363560: // one-key registration by SMS
			login.startActivity(new Intent(login, UserReg_Onereg.class));
			break;
		case 2131363538: // main button
			login.switchPage(3, 1);
			break;
		case 2131363539: // register button
			login.switchPage(1, 1);
			break;
		default:
			break;
		}
	}
}
