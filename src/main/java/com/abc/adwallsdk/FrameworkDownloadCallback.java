package com.abc.adwallsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

/**
 * 页面框架更新的结果 (AdTaskManager.requestFramework 发来, arg1 1 = 有新版本, obj 版本号): 有新版本时记下
 * (haveNewFw, newFwVersion), 下次打开广告墙时换用.
 */
public class FrameworkDownloadCallback extends Handler {
	final DroidView view;

	public FrameworkDownloadCallback(DroidView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.arg1 == 1) {
			view.getContext().getSharedPreferences("beewall", Context.MODE_PRIVATE).edit()
					.putBoolean("haveNewFw", true).putString("newFwVersion", (String) msg.obj).commit();
		}
	}
}
