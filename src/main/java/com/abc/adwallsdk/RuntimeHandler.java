package com.abc.adwallsdk;

import android.os.Handler;

import com.abc.adwallsdk.service.AppRuntimeService;

/**
 * 试玩计时服务的界面线程.
 */
public class RuntimeHandler extends Handler {
	final AppRuntimeService service;

	public RuntimeHandler(AppRuntimeService service) {
		this.service = service;
	}
}
