package com.abc.adwallsdk;

import android.location.Location;
import android.location.LocationManager;

import com.abc.adwallsdk.service.GetLocationService;

import java.util.TimerTask;

/**
 * 定位服务每 5 秒: GPS 有了位置就交给页面 (updateLocationToJs).
 */
public class LocationTimerTask extends TimerTask {
	final GetLocationService service;

	public LocationTimerTask(GetLocationService service) {
		this.service = service;
	}

	@Override
	public void run() {
		if (service.locationController == null || service.locationManager == null) {
			return;
		}
		Location location = service.locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (location != null) {
			service.locationController.updateLocationToJs(location);
		}
	}
}
