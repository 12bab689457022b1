/*
 * Listens for package-install broadcasts. When the installed package matches a stored ad whose
 * download step is complete, it moves that ad to the next step and starts AppRuntimeService to
 * count run time for it. Ad state is read and written through AdDataStore. An optional Handler,
 * set beforehand, receives a message carrying the ad id.
 */
package com.abc.adwallsdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.abc.adwallsdk.AdDataStore;
import com.abc.adwallsdk.AdInfo2;
import com.abc.adwallsdk.LogUtil2;
import com.abc.adwallsdk.service.AppRuntimeService;

public class AppStateReceiver extends BroadcastReceiver {
	/**
	 * Null until setHandler is called; onReceive then skips sending the message.
	 */
	private Handler handler = null;


	/**
	 * Time is passed in milliseconds; AppRuntimeService reads these two extras by the same keys.
	 */
	private void startRuntimeService(Context context, String packageName, long time) {
		Intent runtimeIntent = new Intent(context, AppRuntimeService.class);
		runtimeIntent.putExtra("packageName", packageName);
		runtimeIntent.putExtra("persistentTime", time);
		context.startService(runtimeIntent);
	}
	
	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		SharedPreferences prefs = context.getSharedPreferences("beewall", Context.MODE_PRIVATE);
		// Only ACTION_PACKAGE_ADDED is handled; any other action does nothing.
		if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
			// The data URI has the form package:name, so the scheme-specific part is the bare
			// package name.
			String packageName = intent.getData().getSchemeSpecificPart();
			LogUtil2.info("AppStateReceiver", "onReceive ACTION_PACKAGE_ADDED:" + packageName);
			AdDataStore adManager = new AdDataStore(context);
			AdInfo2 adInfo = adManager.getAdInfo(packageName);
			if (adInfo != null) {
				LogUtil2.debug("AppStateReceiver", "adInfo.getCurrentStepTypeNo():" + adInfo.getCurrentStepTypeNo());
				LogUtil2.debug("AppStateReceiver", "adInfo.getCurrentStepProgress():" + adInfo.getCurrentStepProgress());
				// Only step type 10 at progress 100 moves on; an ad in any other state, or a
				// package with no stored ad, is left unchanged.
				if (adInfo.getCurrentStepTypeNo() == 10 && adInfo.getCurrentStepProgress() == 100) {
					//更新任务状态为安装完成
					adInfo.setCurrentStepTypeNo(101);
					adInfo.setCurrentStepProgress(1);
					adManager.updateAdInfo(adInfo);
					LogUtil2.debug("AppStateReceiver", "onReceive item:" + adInfo.toString());
					LogUtil2.debug("AppStateReceiver", "onReceive adu:" + prefs.getString("adu", ""));
					//启动服务，固化app运行
					startRuntimeService(context, packageName, adInfo.getPersistentMinutes() * 60 * 1000);
					
					if (handler != null) {
						// Message 209 carries the ad id so the handler's owner can react to the
						// completed install.
						Message msg = new Message();
						msg.what = 209;
						msg.obj = adInfo.getAdId();
						handler.sendMessage(msg);
					}
				}
			}
		}
	}

}
