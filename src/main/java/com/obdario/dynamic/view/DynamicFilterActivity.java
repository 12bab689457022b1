/*
 * Lets the user pick post filters (sex, having an avatar, same city) and shows the saved choice
 * for each when the screen opens. The "isNear" intent extra picks the preference key set: "0" uses
 * the plain keys, and any other value, or no extra, uses the "_near" keys. One click listener and
 * one text watcher receive this activity and serve all the buttons and the search box. As a
 * ResultCallback it closes the loading dialog when a lookup answers, then either opens the user
 * detail screen or shows a notice dialog.
 */
package com.obdario.dynamic.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.google.gson.Gson;
import com.obdario.common.GlobalState;
import com.obdario.common.dialog.CustomizeDialog2;
import com.obdario.common.dialog.CustomzieHelp;
import com.obdario.common.dialog.LoadingDialog;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.net.callback.ResultCallback;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.Map;

public class DynamicFilterActivity extends BaseActivity implements ResultCallback {

	TextView photoButton;
	TextView photoButtonAll;
	LoadingDialog loadingDialog;

	TextView nolimitSexButton;
	TextView boyButton;
	TextView girlButton;
	TextView searchButton;
	TextView cityButton;
	TextView cityNolimitButton;
	private Button cancelButton;
	/**
	 * Sex choice as read from preferences: 1 selects boy, 2 selects girl, and any other value
	 * (default 0) selects no limit.
	 */
	int sexFilter = 0;

	EditText searchEdit;

	/**
	 * 0 highlights the "all" photo button; any other stored value highlights the photo-only
	 * button.
	 */
	private int avatarFilter = 0;
	/**
	 * Replaced in onCreate by the intent extra, which can be null; null falls into the "_near"
	 * preference branches.
	 */
	private String nearFlag = "0";
	private LinearLayout cityTitleLayout;
	private RelativeLayout cityButtonBox;
	private TextView cityTitleLine;

	private View.OnClickListener clickListener = new FilterClickListener(this);

	/**
	 * Handles only the title bar's left container id; the cancel button itself goes through
	 * clickListener.
	 */
	public void onClick(View v) {
		if (v.getId() == R.id.rl_leftButton) {
			finish();
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		onCreateWith(savedInstanceState, false);
		setContentView(R.layout.activity_nearby_filter);

		nearFlag = getIntent().getStringExtra("isNear");

		cityTitleLayout = (LinearLayout) findViewById(R.id.city_title);
		cityButtonBox = (RelativeLayout) findViewById(R.id.city_button_box);
		cityTitleLine = (TextView) findViewById(R.id.city_title_below_line);

		photoButton = (TextView) findViewById(R.id.photo_button);
		photoButtonAll = (TextView) findViewById(R.id.photo_button_all);
		photoButton.setOnClickListener(clickListener);
		photoButtonAll.setOnClickListener(clickListener);
		girlButton = (TextView) findViewById(R.id.sex_button_girl);
		girlButton.setOnClickListener(clickListener);
		boyButton = (TextView) findViewById(R.id.sex_button_boy);
		boyButton.setOnClickListener(clickListener);
		nolimitSexButton = (TextView) findViewById(R.id.sex_button_nolimit);
		nolimitSexButton.setOnClickListener(clickListener);

		TextView title = (TextView) findViewById(R.id.titleTextView);
		title.setText("筛选");
		cancelButton = (Button) findViewById(R.id.leftButton);
		cancelButton.setText("取消");
		cancelButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		cancelButton.setOnClickListener(clickListener);
		searchButton = (TextView) findViewById(R.id.search_button);
		searchButton.setOnClickListener(clickListener);
		cityButton = (TextView) findViewById(R.id.city_button);
		cityButton.setOnClickListener(clickListener);
		cityNolimitButton = (TextView) findViewById(R.id.city_button_nolimit);
		cityNolimitButton.setOnClickListener(clickListener);

		searchEdit = (EditText) findViewById(R.id.search_edit);
		searchEdit.setHint(GlobalState.getTexts().getSearchHint());
		searchEdit.addTextChangedListener(new FilterTextWatcher(this));

		// Example: isNear "0" reads "selectSex"; "1" or a missing extra reads "selectSex_near".
		if (TextParseUtil.isNotNullOrLiteralNull(nearFlag) && nearFlag.equals("0")) {
			sexFilter = SharePreferenceHelp.getInstance(this).getIntValue("selectSex", 0);
		} else {
			sexFilter = SharePreferenceHelp.getInstance(this).getIntValue("selectSex_near", 0);
		}

		if (sexFilter == 1) {
			boyButton.setSelected(true);
		} else if (sexFilter == 2) {
			girlButton.setSelected(true);
		} else {
			nolimitSexButton.setSelected(true);
		}

		// "onecity" is one key shared by both modes, so the same-city choice is not kept apart per
		// mode.
		if (SharePreferenceHelp.getInstance(this).getIntValue("onecity") == 1) {
			cityButton.setSelected(true);
		} else {
			cityNolimitButton.setSelected(true);
		}

		// Same key split as for sex, here for the avatar filter.
		if (nearFlag != null && nearFlag.equals("0")) {
			avatarFilter = SharePreferenceHelp.getInstance(this).getIntValue("avatarstatus", 0);
		} else {
			avatarFilter = SharePreferenceHelp.getInstance(this).getIntValue("avatarstatus_near", 0);
		}

		if (avatarFilter == 0) {
			photoButtonAll.setSelected(true);
		} else {
			photoButton.setSelected(true);
		}

		// 城市筛选
		String nearlist_1114 = AppUtils.getStringPreference("nearlist_1114", "");
		// The stored value is a JSON list of string maps; when it holds more than one entry, the
		// whole city section (title, line and buttons) is hidden.
		if (!TextParseUtil.isNullOrLiteralNull(nearlist_1114)) {
			ArrayList<Map<String, String>> cityList = new Gson().fromJson(nearlist_1114, (new NearTitleListTypeToken(this)).getType());
			if (cityList != null && cityList.size() > 1) {
				cityTitleLayout.setVisibility(View.GONE);
				cityTitleLine.setVisibility(View.GONE);
				cityButtonBox.setVisibility(View.GONE);
			}
		}

	}

	void setButtonUnSelect(TextView btn) {
		btn.setSelected(false);
	}

	void setButtonSelect(TextView btn) {
		btn.setSelected(true);
	}

	/**
	 * Only flag 1 is handled; result[0] is a user id, with null or "0" meaning no match, result[1]
	 * a code and result[2] a message.
	 */
	@Override
	public void onResult(int flag, Map<String, Object> message) {
		if (flag == 1) {
			String[] result = (String[]) message.get("result");
			if (result[0] == null || result[0].equals("0")) {
				// Example: {"0","404","msg"} shows "msg" in a dialog; {"0","500",...} shows the
				// fixed not-found text instead.
				if (result[1] != null && result[1].equals("404")) {
					if (null != loadingDialog && loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
					CustomizeDialog2 dialog = new CustomizeDialog2(this);
					dialog.setTitle("温馨提示");
					dialog.setCenteredMessage(result[2]);
					dialog.setDialogType(CustomzieHelp.DialogType.ok);
					dialog.setButtonTexts("知道了", "", "");
					dialog.show();

				} else {
					if (null != loadingDialog && loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
					CustomizeDialog2 dialog = new CustomizeDialog2(this);
					dialog.setTitle("温馨提示");
					dialog.setCenteredMessage("爱聊号不存在");
					dialog.setDialogType(CustomzieHelp.DialogType.ok);
					dialog.setButtonTexts("知道了", "", "");
					dialog.show();
				}
			} else {
				// Example: {"123",...} closes the loading dialog and opens the detail screen with
				// userid "123".
				if (null != loadingDialog && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				Intent intent = new Intent(DynamicFilterActivity.this, UserInfoDetailActivity.class);
				intent.putExtra("userid", result[0]);
				startActivity(intent);
			}
		}
	}

}
