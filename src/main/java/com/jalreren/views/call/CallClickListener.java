package com.jalreren.views.call;

import android.view.View;

import com.jalreren.R;

/** 视频按钮: 摄像头开关, 关闭视频, 大小画面, 背景音, 切换摄像头 */
class CallClickListener implements View.OnClickListener {
	final Calling_Activity activity;

	CallClickListener(Calling_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.calling_video_camera) {
			Object tag = activity.cameraToggleButton.getTag();
			activity.cameraToggleButton.setTag(!(tag instanceof Boolean && (Boolean) tag));
			activity.updateCameraIcon();
		} else if (id == R.id.calling_close_video_button) {
			activity.handleVideoToggle(1);
		} else if (id == R.id.calling_small_video_view || id == R.id.calling_large_video_view) {
			activity.switchVideoLayout(true, id == R.id.calling_large_video_view);
		} else if (id == R.id.calling_sound_toggle_button) {
			activity.toggleBgSound();
		} else if (id == R.id.calling_video_switch_camera) {
			activity.swapVideoLayout();
		}
	}
}
