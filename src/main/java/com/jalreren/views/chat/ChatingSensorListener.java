package com.jalreren.views.chat;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.cysabex.util.CallAudioVolume;

/** 距离传感器: 贴耳时语音改走听筒 */
class ChatingSensorListener implements SensorEventListener {
	final View_Chating_UI view;

	ChatingSensorListener(View_Chating_UI view) {
		this.view = view;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.values == null || event.values.length == 0) return;
		boolean near = event.values[0] < event.sensor.getMaximumRange();
		CallAudioVolume.Instance().setSpeaker(!near && !view.voiceMode);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
