/*
 * Forwards each non-empty JavaScript result to the bridge's returned-message handler, and ignores
 * null or empty results.
 */
package com.obdario.more.view.bridge;

class BridgeMessageCallback implements JsBridge.ResponseCallback {
	final JsBridge bridge;// 与JavaScript 交互的桥接对象

	BridgeMessageCallback(JsBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public void onResult(String result) {
		if (result == null || result.length() == 0) {
			return;
		}
		bridge.handleReturnedMessages(result);
	}
}
