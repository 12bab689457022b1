/*
 * Shows a job picker. onCreate reads the "job" string extra from the launching intent and
 * preselects a pair of entries in the ViewMiddle view through selectByName. It then registers a
 * JobSelectCallback, given this activity, as the view's select listener.
 */
package com.obdario.more.view;

import android.os.Bundle;
import android.view.View;

import app.helper.AppHelper;
import com.jalreren.R;
import com.obdario.common.util.TextParseUtil;
import com.obdario.more.view.layout.ViewMiddle;
import com.obdario.view.BaseActivity;

import java.util.ArrayList;

/**
 * 设置工作信息
 */
public class SetJobActivity extends BaseActivity implements View.OnClickListener {
	
	private ViewMiddle middleView;
	/**
	 * 行业
	 */
	String jobText;

	public SetJobActivity() {
		new ArrayList<>();
		new ArrayList<>();
	}
	
	@Override
	public void onClick(View v) {
		// Only the left button is handled; it closes the screen.
		if (v.getId() == R.id.leftButton) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initActivity(savedInstanceState, false);
		setContentView(R.layout.set_job_layout1);
		jobText = getIntent().getStringExtra("job");
		middleView = (ViewMiddle) findViewById(R.id.view_middle);
		// When TextParseUtil rejects the job text, a fixed selection is made instead of one taken
		// from the text.
		if (TextParseUtil.isNullOrLiteralNull(jobText)) {
			middleView.selectByName("", "");
		} else if (!jobText.contains("")) {
			if (jobText.equals("")) {
				middleView.selectByName("", "");
			} else if (jobText.equals("")) {
				middleView.selectByName("", "");
			} else {
				middleView.selectByName("", "");
			}
		} else {
			// The split parts are logged, and the first two are passed to selectByName as the pair
			// to preselect.
			String[] Arr = jobText.split("");
			AppHelper.logBuilderInt(AppHelper.newBuilderFrom("").append(Arr[0]).append(""), Arr[1], 5, "");
			if (Arr.length > 0) {
				middleView.selectByName(Arr[0], Arr[1]);
			} else {
				middleView.selectByName("", "");
			}
		}
		middleView.setOnSelectListener(new JobSelectCallback(this));
	}
}
