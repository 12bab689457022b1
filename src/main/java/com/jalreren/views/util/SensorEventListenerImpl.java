package com.jalreren.views.util;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * 距离感应: 手机离开耳边 (距离达到最大量程) 时关闭黑屏页.
 */
class SensorEventListenerImpl implements SensorEventListener {
	final Black_Activity activity;

	SensorEventListenerImpl(Black_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.values != null && event.values.length > 0
				&& event.values[0] >= event.sensor.getMaximumRange()) {
			activity.finish();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
