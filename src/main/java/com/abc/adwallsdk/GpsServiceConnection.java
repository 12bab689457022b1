package com.abc.adwallsdk;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.abc.adwallsdk.manage.LocationJsConnectManager;
import com.abc.adwallsdk.service.GetLocationService;

/**
 * 绑上定位服务后让它把 GPS 位置交给本页面的定位桥, 并开始每 5 秒的查询.
 */
public class GpsServiceConnection implements ServiceConnection {
	final LocationJsConnectManager manager;

	public GpsServiceConnection(LocationJsConnectManager manager) {
		this.manager = manager;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		GetLocationService service = ((LocationBinder) binder).getService();
		service.setLocationController(manager);
		service.startTimerTask();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		LocationJsConnectManager.isServiceStart = false;
	}
}
