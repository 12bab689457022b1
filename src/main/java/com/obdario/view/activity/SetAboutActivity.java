/*
 * Shows the about screen: it fills in the about text and a "版本:" label with the version name, and
 * shows the new-version badge when Upgrade.update is 1. The back, update and help rows all share
 * one click listener. When the boolean extra "check_upgrade" is set, onCreate ends by running a
 * BackgroundTask whose callbacks are both upgradeCallback. showUpdateDialog offers an ok/cancel
 * dialog built from Upgrade.update_desc. The handler, click listener and callback fields are built
 * with a reference to this activity when it is constructed, so they exist before onCreate runs.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.helper.AppHelper;

import com.jalreren.R;
import com.obdario.common.GlobalState;
import com.obdario.control.async.BackgroundTask;
import com.obdario.control.async.ResultListener;
import com.obdario.control.dialog.CustomDialog;
import com.obdario.control.tools.AppUtils;
import com.obdario.control.util.SystemEnum.DialogType;
import com.obdario.control.util.SystemEnum.DialogsIco;
import com.obdario.more.entity.Upgrade;
import com.obdario.view.BaseActivity;

public class SetAboutActivity extends BaseActivity {

	Handler handler = new UpgradeHandler(this);

	private TextView aboutMsText;

	View.OnClickListener clickListener = new AboutClickListener(this);

	private Button backButton;

	private TextView versionText;

	private RelativeLayout updateLayout;

	private RelativeLayout userHelpLayout;
	String updateUrl;
	ImageView newImage;
	
	/**
	 * 显示升级提示对话框
	 */
	final void showUpdateDialog() {
		CustomDialog d = new CustomDialog(SetAboutActivity.this);
		d.setIconType(DialogsIco.Logo);
		d.setTitle("升级提示");
		d.setMessage(Upgrade.update_desc);
		d.setButtons(DialogType.ok_cancel, new com.obdario.view.activity.AboutUpdateDialogListener(this));
		d.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.initActivity(savedInstanceState, false);
		setContentView(R.layout.layout_set_about);

		aboutMsText = (TextView) findViewById(R.id.tv_about_ms);
		aboutMsText.setText(GlobalState.getTexts().getAboutText());

		backButton = (Button) findViewById(R.id.view_about_button_return);
		versionText = (TextView) findViewById(R.id.set_about_liaoba_text);
		updateLayout = (RelativeLayout) findViewById(R.id.set_about_updata_layout);
		userHelpLayout = (RelativeLayout) findViewById(R.id.set_about_userhelp_layout);

		versionText.setText(AppHelper.newBuilderFrom("版本:").append(AppUtils.getVersionName()).toString());

		newImage = (ImageView) findViewById(R.id.imageview_set_about_new);
		// Any value of Upgrade.update other than 1 hides the badge with GONE, so it takes no
		// layout space.
		if (Upgrade.update == 1) {
			newImage.setVisibility(View.VISIBLE);
		} else {
			newImage.setVisibility(View.GONE);
		}

		backButton.setOnClickListener(clickListener);
		updateLayout.setOnClickListener(clickListener);
		userHelpLayout.setOnClickListener(clickListener);
		SetActivityBackBound(null);
		// Runs last, after the views and listeners above are bound.
		findContentView();

	}

	/**
	 * Initialised when the activity is constructed, so it is already set when onCreate reaches
	 * findContentView, even though it is declared below onCreate.
	 */
	ResultListener upgradeCallback = new UpdateCheckCallback(this);

	/**
	 * 获取最新版本信息
	 */
	public void dispatchPendingIntent() {
		BackgroundTask asyncTask = new BackgroundTask();
		// The same callback object fills both callback slots, and runPending then starts the task.
		asyncTask.runWithCallbacks(upgradeCallback, upgradeCallback);
		asyncTask.runPending();
	}

	/**
	 * 根据启动参数决定是否检查升级
	 */
	public void findContentView() {

		Intent intent = getIntent();
		// Defaults to false, so a plain launch shows the screen without starting a check.
		boolean isCheckUpgrade = intent.getBooleanExtra("check_upgrade", false);
		if (isCheckUpgrade) {
			dispatchPendingIntent();
		}

	}

}
