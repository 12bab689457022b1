/*
 * Builds a call to WebViewJavascriptBridge._handleMessageFromObjC that passes the message as a
 * single-quoted string, then runs it on the bridge without a result callback.
 */
package com.obdario.more.view.bridge;

import app.helper.AppHelper;

class BridgeSendRunnable implements Runnable {
	final JsBridge bridge;// 与JavaScript 交互的桥接对象
	final String message;// 发送的消息

	BridgeSendRunnable(JsBridge bridge, String message) {
		this.bridge = bridge;
		this.message = message;
	}

	@Override
	public void run() {
		final String javascriptHandleCmd = AppHelper.newBuilderFrom("WebViewJavascriptBridge._handleMessageFromObjC('").append(this.message).append("');").toString();
		bridge.executeJavascript(javascriptHandleCmd, (JsBridge.ResponseCallback) null);
	}
}
