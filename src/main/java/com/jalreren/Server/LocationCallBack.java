package com.jalreren.Server;

import com.cysabex.init.AppData;
import com.cysabex.tool.GpsLbs;

/**
 * 取到位置后保存, 下次启动时 (event 9) 读回.
 */
public class LocationCallBack implements GpsLbs.ILocationCallBack {
	public LocationCallBack(IICallService$AppServerReceiver receiver) {
	}

	@Override
	public void LocationChanged(double longitude, double latitude) {
		AppData.setStringData("Longitude", String.valueOf(longitude), "Latitude", String.valueOf(latitude));
	}
}
