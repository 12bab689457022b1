/*
 * Bound service that polls location every 5000 ms through a LocationTimerTask that holds this
 * service. Clients bind to get a LocationBinder, attach a LocationJsConnectManager and call
 * startTimerTask. The static flag LocationJsConnectManager.isServiceStart is set when polling
 * starts and cleared on destroy.
 */
package com.abc.adwallsdk.service;

import android.app.Service;
import android.content.Intent;
import android.location.LocationManager;
import android.os.IBinder;

import com.abc.adwallsdk.LocationBinder;
import com.abc.adwallsdk.LocationTimerTask;
import com.abc.adwallsdk.LogUtil2;
import com.abc.adwallsdk.manage.LocationJsConnectManager;

import java.util.Timer;
import java.util.TimerTask;

public class GetLocationService extends Service {
	public LocationManager locationManager = null;
	public Timer timer = new Timer();
	public LocationJsConnectManager locationController = null;
	/**
	 * Guards against scheduling locationTask twice, which Timer rejects with an
	 * IllegalStateException.
	 */
	private Boolean taskStarted = false;
	private String tag = getClass().getSimpleName(); // 标记

	TimerTask locationTask = new LocationTimerTask(this);

	public static String readTag(GetLocationService service) {
		return service.tag;
	}

	/**
	 * Static setter so holders of a service reference, such as the timer task, can reset the flag.
	 */
	public static void setTaskStarted(GetLocationService service, Boolean taskStarted) {
		service.taskStarted = taskStarted;
	}

	public Boolean isGPSOpen() {
		LocationManager alm = (LocationManager) this.getSystemService(LOCATION_SERVICE);
		return alm.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	@Override
	public IBinder onBind(Intent intent) {
		LogUtil2.debug(tag, "onBind()");
		return new LocationBinder(GetLocationService.this);
	}

	public void onDestroy() {
		super.onDestroy();
		LogUtil2.debug(tag, "onDestroy()");
		LocationJsConnectManager.isServiceStart = false;
		// A cancelled Timer can't schedule again, so this instance can't resume polling after
		// destroy.
		timer.cancel();
		taskStarted = false;
	}

	public boolean onUnbind(Intent intent) {
		LogUtil2.debug(tag, "onUnbind()");
		return super.onUnbind(intent);
	}

	public void setLocationController(LocationJsConnectManager locationController) {
		this.locationController = locationController;
	}

	public void startTimerTask() {
		LogUtil2.debug(tag, "startTimerTask()");
		LocationJsConnectManager.isServiceStart = true;
		// Fetched on every call so the timer task can read it from the public field.
		locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
		if (!taskStarted) {
			// No delay: the first poll runs at once, then every 5000 ms.
			timer.schedule(locationTask, 0, 5000);
		}
		taskStarted = true;
	}
}
