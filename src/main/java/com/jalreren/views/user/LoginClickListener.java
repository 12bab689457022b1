package com.jalreren.views.user;

import android.content.Intent;
import android.view.View;

import com.cysabex.util.Function;
import com.cysabex.util.StringUtil;
import com.jalreren.R;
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
		case R.id.login_button: // login button
			String userName = login.userNameEdit.getText().toString().trim();
			String password = login.passwordEdit.getText().toString();
			if (StringUtil.StringEmpty(userName) || StringUtil.StringEmpty(password)) {
				login.showErrorDialog(Function.GetResourcesString(R.string.fill_required_fields));
				return;
			}
			login.currentUserName = userName;
			login.currentPassword = password;
			login.loginButton.setEnabled(false);
			login.GetProgreeDialogs().setTitle(Function.GetResourcesString(R.string.logging_in));
			login.GetProgreeDialogs().show();
			login.Login();
			break;
		case R.id.user_name_or_code_clear_button:
			login.userNameEdit.setText("");
			break;
		case R.id.password_or_phone_clear_button:
			login.passwordEdit.setText("");
			break;
		case R.id.reg_first_clear_button:
			login.regFirstEdit.setText("");
			break;
		case R.id.reg_second_clear_button:
			login.regSecondEdit.setText("");
			break;
		case R.id.reg_third_clear_button:
			login.regThirdEdit.setText("");
			break;
		case R.id.forgot_password_text: // forgotten password
			ViewInstance.StartActivity(ViewEventTag.View_GetUserPassword, login, new Intent());
			break;
		case R.id.reg_submit_button: // register: phone, SMS code, password
			login.startActivity(new Intent(login, UserReg.class));
			break;
		case R.id.reg_action_button: // one-key registration by SMS
			login.startActivity(new Intent(login, UserReg_Onereg.class));
			break;
		case R.id.main_button: // main button
			login.switchPage(3, 1);
			break;
		case R.id.register_button: // register button
			login.switchPage(1, 1);
			break;
		default:
			break;
		}
	}
}
