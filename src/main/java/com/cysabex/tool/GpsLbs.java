package com.cysabex.tool;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * 位置: 取系统最近一次定位. 没有位置时经纬度为 -1000.
 */
public class GpsLbs {
	public interface ILocationCallBack {
		void LocationChanged(double longitude, double latitude);
	}

	/** 滑动手势的最小距离 (像素) */
	public static int flingX = 120;
	public static double m_Longitude = -1000;
	public static double m_Latitude = -1000;
	public static String m_Provice = "";
	public static String m_City = "";

	public ILocationCallBack m_BaiDuLocationCallBack = null;

	/** 依次试 GPS、网络定位; count 次后放弃 */
	public void setStartBaiDuLocation(Context context, int interval, int count) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (manager == null) return;
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			try {
				Location location = manager.getLastKnownLocation(provider);
				if (location != null) {
					m_Longitude = location.getLongitude();
					m_Latitude = location.getLatitude();
					if (m_BaiDuLocationCallBack != null) m_BaiDuLocationCallBack.LocationChanged(m_Longitude, m_Latitude);
					return;
				}
			} catch (Exception e) {
				AppLogs.PrintException(e);
			}
		}
	}
}
