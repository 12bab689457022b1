package com.dranero.escore.sdk;

import android.content.Context;

/**
 * 积分墙 SDK 的初始化. 初始化要向积分墙服务器登记, 该服务器无处可达, 所以初始化总是失败 (initState 3).
 */
public class YjfSDK {
	/** 初始化结束的回调 */
	public interface InitListener {
		void onInitFinished(boolean success);
	}

	private static YjfSDK instance = null;
	Context context;
	InitListener listener;

	private YjfSDK() {
	}

	public static YjfSDK getInstance(Context context, InitListener listener) {
		if (instance == null) {
			instance = new YjfSDK();
		}
		instance.context = context;
		instance.listener = listener;
		return instance;
	}

	public void initInstance(String appId, String appKey, String channel, String userId) {
		SdkState.appId = appId;
		SdkState.initState = 3;
		if (listener != null) {
			listener.onInitFinished(false);
		}
	}
}
