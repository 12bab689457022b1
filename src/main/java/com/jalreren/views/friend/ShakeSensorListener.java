package com.jalreren.views.friend;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * 加速度: 可以摇时 (shaking) 任一方向超过 15 即开始摇, 两次至少相隔 1 秒.
 */
class ShakeSensorListener implements SensorEventListener {
	final View_SnsScene_Shake view;

	ShakeSensorListener(View_SnsScene_Shake view) {
		this.view = view;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (!view.shaking || event.values == null || event.values.length < 3) return;
		if (Math.abs(event.values[0]) > 15 || Math.abs(event.values[1]) > 15 || Math.abs(event.values[2]) > 15) {
			long now = System.currentTimeMillis();
			if (now - view.lastShakeTime > 1000) {
				view.lastShakeTime = now;
				view.startShake();
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
