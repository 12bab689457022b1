/*
 * Handles the feedback submit tap: an empty description or a missing network shows a bottom toast
 * and stops, otherwise the loading dialog appears and a FeedbackTask starts with the form text.
 */
package com.obdario.view.activity;

import android.view.View;

import com.obdario.control.util.StrUtil;
import com.obdario.control.util.ToastUtil;
import com.obdario.html.NetworkUtil;
import com.obdario.feedback.task.FeedbackTask;

import app.dimen.DensityUtil;

class FeedbackSubmitListener implements View.OnClickListener {
	
	final SetFanngkActivity activity;
	
	FeedbackSubmitListener(SetFanngkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		if (StrUtil.isEmpty(activity.descriptionEdit.getText().toString())) {
			ToastUtil.getInstance().showBottomToast(activity, "请输入反馈内容");
			return;
		}

		if (!NetworkUtil.isNetworkAvailable()) {
			ToastUtil.getInstance().showBottomToast(activity, "网络异常，请检查网络");
			return;
		}

		DensityUtil.pause(50);

		activity.showLoadingDialog();
		FeedbackTask task = new FeedbackTask(activity);
		// The task receives the contact text at index 0 and the description at index 1; the
		// description is read from the field again here rather than reused from the check above.
		task.executeTask(new String[] { activity.contactEdit.getText().toString(), 
				activity.descriptionEdit.getText().toString() });
	}
}
