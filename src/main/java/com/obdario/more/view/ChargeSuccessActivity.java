/*
 * Shows a charge-success message built from the gold-coin amount passed in the launching intent
 * and reports one event through the shared network tracker. It also reloads the user's details in
 * the background when a login user id is present.
 */
package com.obdario.more.view;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.common.asynctask.LoadUserInfoTask;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.NetworkUtil;
import com.obdario.view.BaseActivity;

import app.helper.AppHelper;

/**
 * 收费成功返回layout
 *
 */
public class ChargeSuccessActivity extends BaseActivity {
	private TextView successText;
	// 返回按钮
	private Button backButton;
	private String goldcoin; //传入的金币数量
	/**
	 * Shared instance from getInstance; it is reset both in onCreate and in onDestroy, around the
	 * single report call.
	 */
	NetworkUtil tracker = NetworkUtil.getInstance();


	@Override
	protected void onCreate(Bundle savedInstanceState) {

		initActivity(savedInstanceState,false);
		setContentView(R.layout.charge_success_layout);

		goldcoin = getIntent().getStringExtra("goldcoin");// 获取金币数量
		successText = (TextView) findViewById(R.id.tv_charge_success);
		backButton = (Button)findViewById(R.id.leftButton);
		AppHelper.setTextTwo(new StringBuilder(),goldcoin,"",successText);

		backButton.setOnClickListener(new ChargeSuccessCloseClickListener(this));
		tracker.reset();
		tracker.report(35, 1);
		// 更新用户详情
		if(!TextParseUtil.isNullOrLiteralNull(ApplicationBase.getUserLoginInfo().getUserid())){
			LoadUserInfoTask task = new LoadUserInfoTask();
			task.execute(new String[]{ApplicationBase.getUserLoginInfo().getUserid()});
		}

	}

	@Override
	protected void onDestroy() {
		tracker.reset();
		super.onDestroy();
	}
}
