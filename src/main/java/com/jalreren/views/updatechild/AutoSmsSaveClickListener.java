package com.jalreren.views.updatechild;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cysabex.util.FaceUtil;

/**
 * 保存自动回复内容: 以 "auto_content" 返回给调用页面.
 */
class AutoSmsSaveClickListener implements View.OnClickListener {
	final View_Chat_Add_AutoSms view;

	AutoSmsSaveClickListener(View_Chat_Add_AutoSms view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("auto_content", FaceUtil.GetExplainedOut(view.inputText.getText()));
		view.entity.childSuccessNofince(Activity.RESULT_OK, intent);
	}
}
