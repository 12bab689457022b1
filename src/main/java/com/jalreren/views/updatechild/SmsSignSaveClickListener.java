package com.jalreren.views.updatechild;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cysabex.util.FaceUtil;

/**
 * 保存短信签名: 以 "smssign" 返回给调用页面.
 */
class SmsSignSaveClickListener implements View.OnClickListener {
	final View_Chating_SetSmsSign view;

	SmsSignSaveClickListener(View_Chating_SetSmsSign view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("smssign", FaceUtil.GetExplainedOut(view.inputText.getText()));
		view.entity.childSuccessNofince(Activity.RESULT_OK, intent);
	}
}
