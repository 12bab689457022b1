package com.jalreren.views.util;

import android.view.View;
import android.widget.Toast;

import com.cysabex.util.Function;
import com.jalreren.R;

/**
 * 提交反馈: 内容为空时提示, 否则关闭页面 (现有代码中没有反馈的服务器接口).
 */
class SubmitClickListener implements View.OnClickListener {
	final UserFackBookServer activity;

	SubmitClickListener(UserFackBookServer activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.contentInput.getText().toString().trim().length() == 0) {
			Toast.makeText(activity, Function.GetResourcesString(R.string.m_setting_suggestion_content_is_empty), Toast.LENGTH_SHORT).show();
			return;
		}
		activity.finish();
	}
}
