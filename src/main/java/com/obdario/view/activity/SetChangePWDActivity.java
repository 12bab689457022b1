/*
 * Lets the user enter a new password and submit it. The commit button is enabled only while the
 * field has text, and it is drawn at half alpha when disabled. verifyPassword runs
 * PasswordCheckTask in the background with the new password and hands its result to a
 * SetPasswordTask callback. saveNewPassword clears cached session state and stores the new
 * password locally.
 */
package com.obdario.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jalreren.R;
import com.obdario.action.ShareKeys;
import com.obdario.cache.db.LoginInfoDao;
import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.common.notify.ChatPushReceiver;
import com.obdario.control.init.ApplicationBase;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;
import com.obdario.view.BaseActivity;
import com.dorrerel.tools.SharePreferenceHelp;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class SetChangePWDActivity extends BaseActivity {

	private Button returnButton;

	Button chooseImageButton;

	Button commitButton;

	EditText newPasswordEdit;
	boolean commitEnabled = true;

	

	/**
	 * Returns the parsed JSON reply, or null when the request failed, the HTTP status is not 200,
	 * or the body is not valid JSON.
	 */
	private class PasswordCheckTask extends AsyncTaskBase {

		PasswordCheckTask(com.obdario.view.activity.SetChangePwdEditorActionListener setChangePwdEditorActionListener) {

		}

		/**
		 * 执行异步线程
		 * 
		 * @param params 传入参数
		 */
		@Override
		protected Object runInBackground(Object[] params) throws JSONException {
			String password = ((String[]) params)[0];
			// Sends the currently stored login password together with the new one.
			HttpHelper.HttpResult result = ServerApi.changePassword(ApplicationBase.getUserLoginInfo().getUserPassword(), password);
			if ((!result.success) || (result.code != HttpURLConnection.HTTP_OK)) {
				return null;
			}

			JSONObject domResult = null;
			try {
				domResult = new JSONObject(result.body);
			} catch (JSONException e) {
			}
			return domResult;
		}
	}

	/**
	 * 保存密码
	 * 
	 * @param password 密码
	 */
	final void saveNewPassword(String password) {
		// Clears the static push receiver, login and user info, and share keys before the new
		// password is stored.
		ChatPushReceiver.instance = null;
		ApplicationBase.loginInfo = null;
		ApplicationBase.userInfo = null;
		ShareKeys.shareAppId = "";
		ShareKeys.shareRedirectUrl = "";
		ShareKeys.shareAppSecret = "";
		String userid = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
		// The DAO is looked up by the stored userid. If none is returned, the database update is
		// skipped but the preferences below are still written.
		LoginInfoDao dao = LoginInfoDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
		if (dao != null) {
			dao.updatePassword(password, userid);
		}
		SharePreferenceHelp.getInstance(this).setStringValue("setPassword", password);
		SharePreferenceHelp.getInstance(this).setStringValue("isFirstRegiser", "");

	}

	/**
	 * 提交新密码
	 * 
	 * @param password 密码
	 */
	final void verifyPassword(String password) {
		PasswordCheckTask task = new PasswordCheckTask(null);
		task.setCallback(new SetPasswordTask(this, password));
		// The password goes in as a one-element String array, which runInBackground casts back and
		// reads at index 0.
		task.executeTask(new String[]{password});
	}

	View.OnClickListener clickListener = new ChangePwdClickListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.initActivity(savedInstanceState, false);
		setContentView(R.layout.change_password);

		returnButton = (Button) findViewById(R.id.change_pwd_view_button_return);
		newPasswordEdit = (EditText) findViewById(R.id.user_find_pwd_newpas);
		commitButton = (Button) findViewById(R.id.change_password_comit);
		// Matches the alpha to whatever enabled state the layout gives the button, the same rule
		// updateCommitButton applies on each edit.
		if (!commitButton.isEnabled()) {
			commitButton.getBackground().setAlpha(127);
		} else {
			commitButton.getBackground().setAlpha(255);
		}

		newPasswordEdit.setOnEditorActionListener(new SetChangePwdEditorActionListener(this));// 对密码的确定
		newPasswordEdit.addTextChangedListener(new ChangePwdTextWatcher(this));

		chooseImageButton = (Button) findViewById(R.id.chooseimg2);
		chooseImageButton.setOnClickListener(clickListener);

		returnButton.setOnClickListener(clickListener);
		commitButton.setOnClickListener(clickListener);
	}

	/**
	 * 根据输入内容更新提交按钮的可用状态和透明度
	 */
	static void updateCommitButton(SetChangePWDActivity activity) {
		// Enabled only with at least one character; an empty field disables the button and drops
		// its background alpha to 127 of 255.
		activity.commitButton.setEnabled(activity.newPasswordEdit.getText().length() > 0);
		if (!activity.commitButton.isEnabled()) {
			activity.commitButton.getBackground().setAlpha(127);
		} else {
			activity.commitButton.getBackground().setAlpha(255);
		}
	}
}
