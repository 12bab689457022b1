package com.abc.adwallsdk;

import android.os.Binder;

import com.abc.adwallsdk.service.GetLocationService;

/**
 * 定位服务的本地绑定: 交出服务本身.
 */
public class LocationBinder extends Binder {
	final GetLocationService service;

	public LocationBinder(GetLocationService service) {
		this.service = service;
	}

	public GetLocationService getService() {
		return service;
	}
}
