package com.jalreren.views.friend;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jalreren.Container_Activity;
import com.jalreren.R;
import com.jalreren.views.BaseView;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;
import com.jalreren.views.ViewIntent;

/**
 * 真心话 (View_Sns_Select_Truth): 返回和开始; 开始时以真心话呼叫 (callForm 2) 打开通话页,
 * 不限对方性别和城市.
 */
public class View_Sns_Truth extends BaseView implements View.OnClickListener {

	public View_Sns_Truth(Context context, Container_Activity acps) {
		super(context, acps);
		setViewLayout(R.layout.activity_sns_truth);
		findViewById_EX(R.id.sns_topbar_back_container).setOnClickListener(this);
		findViewById_EX(R.id.sns_truth_start_button).setOnClickListener(this);
	}

	@Override
	public void onCreateView(Object event) {
	}

	@Override
	public void onDestroyView(Object event) {
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.sns_truth_start_button) {
			Intent intent = ViewIntent.View_Sns_Truth_Start(0, 1, "", 0, 1, false, 0, null);
			ViewInstance.StartActivity(ViewEventTag.Activity_Calling, getContext(), intent);
		}
		getBaseActivity().finish();
	}
}
