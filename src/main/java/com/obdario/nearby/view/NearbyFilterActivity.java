/*
 * Filter screen for the nearby list. onCreate binds the sex, city and photo buttons to one shared
 * FilterClickListener. It highlights the current choices from preferences, and the source of the
 * sex and avatar values depends on the isNear extra. It also hides the city section when a cached
 * title list already has a city entry. A search field feeds NearbyFilterTask, and onResult either
 * shows a notice or opens the found user's detail screen. highlight and unhighlight are the shared
 * way both this class and the listener mark a button as chosen.
 */
package com.obdario.nearby.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.google.gson.Gson;
import com.obdario.common.TextConstants;
import com.obdario.common.dialog.CustomizeDialog2;
import com.obdario.common.dialog.CustomzieHelp;
import com.obdario.common.dialog.LoadingDialog;
import com.obdario.common.util.AppUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StrUtil;
import com.obdario.net.callback.ResultCallback;
import com.obdario.nearby.entity.NearTitleEntity;
import com.obdario.view.BaseActivity;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.Map;

/**
 * 有缘页面筛选
 *
 */
public class NearbyFilterActivity extends BaseActivity implements ResultCallback {
	/**
	 * 去除 city_title(name包含city) 时也要去除
	 */
	private LinearLayout   cityTitleLayout;
	private RelativeLayout cityButtonBox;
	private TextView cityTitleLine;

	TextView       sexGirlButton;
	TextView       photoButton;
	TextView       sexBoyButton;
	TextView       sexNoLimitButton;
	TextView       cityButton;
	TextView       cityNoLimitButton;
	private Button backButton;
	TextView       searchButton;
	EditText searchEdit;
	LoadingDialog loadingDialog;
	/**
	 * Holds 1 for boy, 2 for girl and any other value for no limit. The highlight in onCreate and
	 * the sex code returned by the city buttons both depend on it.
	 */
	int sexFilter = 0;
	TextView photoAllButton;
	private int avatarStatus = 0;
	/**
	 * "0" selects the plain preference keys for sex and avatar status. Any other value selects the
	 * _near keys.
	 */
	private String isNear = "0";
	public  String userId = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {

		this.initActivity(savedInstanceState, false);

		setContentView(R.layout.activity_nearby_filter);
		// Read before any listener fires, because the sex preference keys are built as "sex" +
		// userId.
		userId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
		//获取从哪个页面进入
		Intent intent = getIntent();
		isNear = intent.getStringExtra("isNear");
		cityTitleLayout = (LinearLayout) findViewById(R.id.city_title);
		cityButtonBox = (RelativeLayout) findViewById(R.id.city_button_box);
		cityTitleLine = (TextView) findViewById(R.id.city_title_below_line);

		photoButton = (TextView) findViewById(R.id.photo_button);
		photoAllButton = (TextView) findViewById(R.id.photo_button_all);
		photoButton.setOnClickListener(clickListener);
		photoAllButton.setOnClickListener(clickListener);

		sexGirlButton = (TextView) findViewById(R.id.sex_button_girl);
		sexGirlButton.setOnClickListener(clickListener);
		sexBoyButton = (TextView) findViewById(R.id.sex_button_boy);
		sexBoyButton.setOnClickListener(clickListener);

		sexNoLimitButton = (TextView) findViewById(R.id.sex_button_nolimit);
		sexNoLimitButton.setOnClickListener(clickListener);


		backButton   = (Button) findViewById(R.id.leftButton);
		backButton.setOnClickListener(clickListener);

		searchButton = (TextView) findViewById(R.id.search_button);
		searchButton.setOnClickListener(clickListener);

		cityButton = (TextView) findViewById(R.id.city_button);
		cityButton.setOnClickListener(clickListener);
		cityNoLimitButton = (TextView) findViewById(R.id.city_button_nolimit);
		cityNoLimitButton.setOnClickListener(clickListener);

		searchEdit = (EditText) findViewById(R.id.search_edit);
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));

		// With isNear "0", a blank or missing stored sex defaults to 2, so girl is highlighted.
		// Otherwise the string is converted with StrUtil.toInt, so a stored "1" gives boy.
		if (isNear.equals("0")){
			String sex = SharePreferenceHelp.getInstance(this).getStringValue("sex" + userId);
			if (StrUtil.isBlankOrNull(sex)) {
				sexFilter = 2;
			} else {
				sexFilter = StrUtil.toInt(sex);
			}

		}else {
			// For other entry points, the int stored under "selectSex_near" + userId is used, with
			// 0 as the default, which leads to no limit.
			sexFilter = SharePreferenceHelp.getInstance(this).getIntValue("selectSex_near" + userId, 0);
		}
		//根据筛选结果性别 点击
		if (sexFilter == 1) {
			highlight(sexBoyButton);
		} else if (sexFilter == 2) {
			highlight(sexGirlButton);
		} else {
			highlight(sexNoLimitButton);
		}
		//只看同城
		if (SharePreferenceHelp.getInstance(this).getIntValue("onecity") == 1){
			highlight(cityButton);
		}else {
			highlight(cityNoLimitButton);
		}
		if (isNear.equals("0")){
			avatarStatus = SharePreferenceHelp.getInstance(this).getIntValue("avatarstatus", 0);
		}else {
			avatarStatus = SharePreferenceHelp.getInstance(this).getIntValue("avatarstatus_near", 0);
		}

		//根据用户头像状态
		if (avatarStatus == 0) {
			highlight(photoAllButton);
		} else {
			highlight(photoButton);
		}
		//列表中包含 city 时去除城市筛选
		String json = AppUtils.getStringPreference("nearlist_1114", "");
		if (!StrUtil.isBlankOrNull(json)) {
			Gson gson = new Gson();
			ArrayList<NearTitleEntity> dataList = gson.fromJson(json, new NearTitleListType().getType());
			if (dataList != null && dataList.size() > 1) {
				for (int i = 0; i < dataList.size(); i++) {
					if (dataList.get(i) != null) {
						NearTitleEntity entity = dataList.get(i);
						// The first entry named "city" hides the title, the divider line and the
						// button box together, and the loop stops there.
						if ("city".equals(entity.getName())) {
							cityTitleLayout.setVisibility(View.GONE);
							cityTitleLine.setVisibility(View.GONE);
							cityButtonBox.setVisibility(View.GONE);
							break;
						}
					}
				}
			}
		}
	}
	/**
	 * Pairs the grey text color with setSelected(false). highlight pairs the pink color with
	 * setSelected(true), so state-based drawables follow along with the color.
	 */
	void unhighlight(TextView b) {
		b.setTextColor(Color.parseColor("#343434"));
		b.setSelected(false);
	}

	void highlight(TextView b) {
		b.setTextColor(Color.parseColor("#fa3266"));
		b.setSelected(true);
	}

	@Override
	public void onResult(int id, Map<String, Object> resultMap) {
		// Only reply id 1, the search task's reply, is handled. result[0] holds the found user id,
		// or null or "0" when none was found.
		if (id == 1) {
			String[] result = (String[]) resultMap.get("result");
			//未找到用户时提示，找到则打开用户详情
			if (result[0] == null || result[0].equals("0")) {
				// A "404" code in result[1] shows the server's own message from result[2]. Any
				// other failure shows TextConstants.notExistMessage. Every branch first dismisses
				// the loading dialog if it is still showing.
				if (result[1] != null && result[1].equals("404")) {
					if (loadingDialog != null && loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
					CustomizeDialog2 dialog = new CustomizeDialog2(this);
					dialog.setTitle("温馨提示");
					dialog.setCenteredMessage(result[2]);
					dialog.setDialogType(CustomzieHelp.DialogType.ok);
					dialog.setButtonTexts("知道了", "", "");
					dialog.show();
				} else {
					if (loadingDialog != null && loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
					CustomizeDialog2 dialog = new CustomizeDialog2(this);
					dialog.setTitle("温馨提示");
					dialog.setCenteredMessage(TextConstants.notExistMessage);
					dialog.setDialogType(CustomzieHelp.DialogType.ok);
					dialog.setButtonTexts("知道了", "", "");
					dialog.show();
				}
			} else {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				Intent userInfoIntent = new Intent(this, UserInfoDetailActivity.class);
				// The found id is passed on as a String under the "userid" extra.
				userInfoIntent.putExtra("userid", result[0]);
				startActivity(userInfoIntent);
			}

		}
	}
	/**
	 * Instance field initializers run during construction, so this listener already exists when
	 * onCreate attaches it to the buttons, even though it is declared last.
	 */
	private View.OnClickListener clickListener = new FilterClickListener(this);

}
