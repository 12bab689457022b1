package com.jalreren.views.call;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.view.View;

/** 距离传感器: 贴近耳朵时隐藏通话界面 (防误触), 离开时恢复 */
class CallSensorListener implements SensorEventListener {
	final Calling_Activity activity;

	CallSensorListener(Calling_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.values == null || event.values.length == 0) return;
		boolean near = event.values[0] < event.sensor.getMaximumRange();
		activity.callingLayout.setVisibility(near ? View.INVISIBLE : View.VISIBLE);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
