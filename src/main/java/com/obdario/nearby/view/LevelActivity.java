/*
 * Screen that shows the user's current level, experience and progress toward the next level, all
 * built once in onCreate from three string extras of the launching Intent. The level number is
 * split into tens and units digits, each shown as a digit image, and its range picks a badge
 * background and a daily greeting-limit line. The two experience values fill text views and drive
 * a percentage progress bar. onClick handles back, an upgrade help page and a share screen,
 * reporting events 59 and 60 before opening the latter two.
 */
package com.obdario.nearby.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.dimen.DensityUtil;

import com.jalreren.R;
import com.obdario.common.GlobalState;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.tools.AppLogs;
import com.obdario.more.view.ShareUsActivity;
import com.obdario.view.BaseActivity;
import com.obdario.view.activity.SetHelpActivity;

/**
 * 当前等级以及升级经验界面
 * 
 */
public class LevelActivity extends BaseActivity implements View.OnClickListener {

	/** 个人等级视图 */
	private RelativeLayout userLevelLayout;
	/** 当前等级图片 */
	private ImageView userLevelIcon1;
	/**
	 * Units-digit image of the level, beside the tens-digit image userLevelIcon1.
	 */
	private ImageView userLevelIcon2;
	/** 当前经验值 */
	private TextView tvNum1;
	/** 下一等级经验值 */
	private TextView tvNum2;
	/** 进度条 */
	private ProgressBar progressBar;
	/**
	 * Shows the daily greeting allowance derived from the level.
	 */
	private TextView txtView;

	/** 当前等级 */
	private String userLevel = "";
	/** 当前经验值 */
	private String experience = "";
	/** 当前等级上限经验值 */
	private String nextExperience = "";
	/**
	 * Shows the version text taken from GlobalState's texts, set once in onCreate.
	 */
	private TextView versionUpdate;

	@Override
	public void onClick(View v) {
		// Clicks on views whose ids are not listed below do nothing.
		switch (v.getId()) {
			case R.id.leftButton:
				finish();
				break;
			// Opens the help page with helpName set to express, using the base class's sliding
			// transition instead of a plain startActivity.
			case R.id.upgrade_layout:
				DensityUtil.report(59);
				Intent intentUserFunction = new Intent(this,
						SetHelpActivity.class);
				intentUserFunction.putExtra("helpName", "express");
				startActivitySlide(intentUserFunction);
				break;
			case R.id.share_layout:
				DensityUtil.report(60);
				Intent intentShare = new Intent(this, ShareUsActivity.class);
				AppLogs.printLog(5, "Alex", "LevelActivity");
				startActivity(intentShare);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Setup goes through the base class's initActivity, not a direct super.onCreate call.
		initActivity(savedInstanceState, false);
		setContentView(R.layout.activity_personal_level);

		Intent intent = getIntent();
		// Both experience extras must hold integer text, because they are parsed with
		// Integer.parseInt further down.
		userLevel = intent.getStringExtra("userLevel");
		experience = intent.getStringExtra("experience");
		nextExperience = intent.getStringExtra("nextexperience");

		// 当前经验值
		tvNum1 = (TextView) findViewById(R.id.tv_num1);
		// 下一等级经验值
		tvNum2 = (TextView) findViewById(R.id.tv_num2);
		versionUpdate = (TextView) findViewById(R.id.version_update);
		versionUpdate.setText(GlobalState.getTexts().getVersionText());
		// 进度条
		progressBar = (ProgressBar) findViewById(R.id.level_pro_bar);
		// 左标题
		Button leftButton = (Button) findViewById(R.id.leftButton);
		// 升级经验下方按钮
		RelativeLayout upgradeLayout = (RelativeLayout) findViewById(R.id.upgrade_layout);
		RelativeLayout shareLayout = (RelativeLayout) findViewById(R.id.share_layout);
		// 使用图片层叠加
		userLevelLayout = (RelativeLayout) findViewById(R.id.user_level);
		// 当前等级图片
		userLevelIcon1 = (ImageView) findViewById(R.id.iv_user_level1);
		userLevelIcon2 = (ImageView) findViewById(R.id.iv_user_level2);
		// 每日打招呼人数说明
		txtView = (TextView) findViewById(R.id.txt);
		tvNum1.setText(experience);
		tvNum2.setText(nextExperience);
		// 等级处理逻辑
		if (!TextParseUtil.isNullOrLiteralNull(userLevel)) {
			Long iUserLevel = TextParseUtil.parseLongQuiet(userLevel);
			// Level 1 allows 5 greetings a day and level 2 or above allows 20; other values leave
			// the text view as the layout set it.
			if (iUserLevel == 1) {
				txtView.setText("每日可向5人打招呼");
			} else if (iUserLevel >= 2) {
				txtView.setText("每日可向20人打招呼");
			}
			// Only the last two digits are read: level 27 gives units 7 and tens 2, and level 127
			// also shows 2 and 7.
			int bbUserLevel = (int) (iUserLevel % 10);
			int bbUserLevel1 = (int) ((iUserLevel / 10) % 10);
			// Level 0, with both digits zero, hides the whole badge.
			if (bbUserLevel1 == 0 && bbUserLevel == 0) {
				userLevelLayout.setVisibility(View.GONE);
			} else {
				userLevelLayout.setVisibility(View.VISIBLE);
				userLevelIcon1.setVisibility(View.VISIBLE);
				userLevelIcon2.setVisibility(View.VISIBLE);
				int bgId = R.drawable.ms_level_big_5;
				// A tens digit of 0 hides the left image, and a digit outside 0 to 9 reaches
				// default and clears the image with resource 0.
				switch (bbUserLevel1) {
					case 0:
						userLevelIcon1.setVisibility(View.GONE);
						bgId = R.drawable.ms_level_big_0;
						break;
					case 1:
						bgId = R.drawable.ms_level_big_1;
						break;
					case 2:
						bgId = R.drawable.ms_level_big_2;
						break;
					case 3:
						bgId = R.drawable.ms_level_big_3;
						break;
					case 4:
						bgId = R.drawable.ms_level_big_4;
						break;
					case 5:
						bgId = R.drawable.ms_level_big_5;
						break;
					case 6:
						bgId = R.drawable.ms_level_big_6;
						break;
					case 7:
						bgId = R.drawable.ms_level_big_7;
						break;
					case 8:
						bgId = R.drawable.ms_level_big_8;
						break;
					case 9:
						bgId = R.drawable.ms_level_big_9;
						break;
					default:
						bgId = 0;
						break;
				}
				userLevelIcon1.setBackgroundResource(bgId);
				// 个位数图片，未匹配时沿用十位数的图片
				switch (bbUserLevel) {
					case 0:
						bgId = R.drawable.ms_level_big_0;
						break;
					case 1:
						bgId = R.drawable.ms_level_big_1;
						break;
					case 2:
						bgId = R.drawable.ms_level_big_2;
						break;
					case 3:
						bgId = R.drawable.ms_level_big_3;
						break;
					case 4:
						bgId = R.drawable.ms_level_big_4;
						break;
					case 5:
						bgId = R.drawable.ms_level_big_5;
						break;
					case 6:
						bgId = R.drawable.ms_level_big_6;
						break;
					case 7:
						bgId = R.drawable.ms_level_big_7;
						break;
					case 8:
						bgId = R.drawable.ms_level_big_8;
						break;
					case 9:
						bgId = R.drawable.ms_level_big_9;
						break;
				}
				// A units digit outside 0 to 9 matches no case, so bgId keeps the value from the
				// tens switch.
				userLevelIcon2.setBackgroundResource(bgId);
			}
			// Levels 1 to 9 show only the units image; level 7, for example, shows a single 7.
			if (iUserLevel >= 1 && iUserLevel <= 9) {
				userLevelIcon1.setVisibility(View.GONE);
			}

			// Badge background by range: 1 to 3, 4 to 9, and 10 to 99; level 100 and above keeps
			// the layout's own background.
			if (iUserLevel >= 1 && iUserLevel < 4) {
				userLevelLayout
						.setBackgroundResource(R.drawable.ms_level_big_icon1);
			} else if (iUserLevel >= 4 && iUserLevel < 10) {
				userLevelLayout
						.setBackgroundResource(R.drawable.ms_level_big_icon2);
			} else if (iUserLevel >= 10 && iUserLevel < 100) {
				userLevelLayout
						.setBackgroundResource(R.drawable.ms_level_big_icon3);
			}
		} else {
			// Resource 0 removes any background from both digit images.
			userLevelIcon2.setBackgroundResource(0);
			userLevelIcon1.setBackgroundResource(0);
		}

		// 进度条计算
		int num1 = Integer.parseInt(experience);
		int num2 = Integer.parseInt(nextExperience);
		int bbNum2 = 0;
		// A zero next-level value leaves progress at 0 instead of dividing by zero.
		if (num2 != 0) {
			bbNum2 = (num1 * 100) / num2;
			if ((num1 * 100) % num2 > 0) {
				bbNum2++;
			}
			if (bbNum2 > 100) {
				bbNum2 = 100;
			}
		}
		progressBar.setProgress(bbNum2);
		progressBar.setBackgroundResource(R.drawable.ms_persona_rating_progress_bar2);

	}
}
