/*
 * Opens one of two screens when the test button on the find screen is clicked. If the beauty model
 * is flagged ready but the stored model path is blank, literal "null" or names no existing file,
 * it opens the upload screen. Otherwise it opens the streaming screen with role 1, room name "1"
 * and orientation false.
 */
package com.obdario.find.activity;

import android.content.Intent;
import android.view.View;

import com.obdario.beauty.SkinPrettifier;
import com.obdario.common.activity.UpLoadingActivity;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.StoragePaths;
import com.obdario.common.util.TextParseUtil;
import com.obdario.live.streaming.activity.CapStreamingActivity;

class ActivityStartListener implements View.OnClickListener {
	final FindActivity activity;

	ActivityStartListener(FindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String modelPath = AppUtils.getStringPreference(SkinPrettifier.modelPathKey, "");
		// Both parts must hold to divert to the upload screen. A model file that exists, or a
		// not-ready flag, leads straight to streaming.
		if (UpLoadingActivity.isBeautyModelReady() && (!TextParseUtil.isNotNullOrLiteralNull(modelPath) || !StoragePaths.fileExists(modelPath))) {
			Intent intent = new Intent(activity, UpLoadingActivity.class);
			activity.startActivity(intent);
		} else {
			Intent intent = new Intent(activity, CapStreamingActivity.class);
			intent.putExtra("role", 1);
			intent.putExtra("roomName", "1");
			intent.putExtra("orientation", false);
			activity.startActivity(intent);
		}
	}
}
