package com.abc.adwallsdk;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.abc.adwallsdk.manage.LocationJsConnectManager;

/**
 * 位置更新交给页面.
 */
public class GpsLocationCallback implements LocationListener {
	final LocationJsConnectManager manager;

	public GpsLocationCallback(LocationJsConnectManager manager) {
		this.manager = manager;
	}

	@Override
	public void onLocationChanged(Location location) {
		manager.updateLocationToJs(location);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
