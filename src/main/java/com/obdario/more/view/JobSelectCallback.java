/*
 * Takes the job picked in ViewMiddle and closes SetJobActivity.
 */
package com.obdario.more.view;

import android.content.Intent;

import com.obdario.common.util.TextParseUtil;
import com.obdario.more.view.layout.ViewMiddle;
import com.obdario.view.activity.UserBaseInfoActivity;

class JobSelectCallback implements ViewMiddle.OnSelectListener {

	final SetJobActivity activity;

	JobSelectCallback(SetJobActivity setjobactivity) {
		activity = setjobactivity;
	}

	@Override
	public void getValue(String s) {
		// A null or literal-null value is ignored, and the screen stays open.
		if (!TextParseUtil.isNullOrLiteralNull(s)) {
			if (!s.equals(activity.jobText)) {
				Intent intent = new Intent(activity, UserBaseInfoActivity.class);
				intent.putExtra("job", s);
				// A changed job is returned with result code 4 and the extra job. An unchanged job
				// finishes the screen without setting a result.
				activity.setResult(4, intent);
				activity.finish();
			} else {
				activity.finish();
			}
		}
	}
}
