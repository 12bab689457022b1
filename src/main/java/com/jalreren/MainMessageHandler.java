package com.jalreren;

import android.os.Handler;

/**
 * Main 的 Handler (主线程); 现有代码不向它发消息.
 */
public class MainMessageHandler extends Handler {
	public MainMessageHandler(Main main) {
	}
}
