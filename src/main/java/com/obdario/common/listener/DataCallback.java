/*
 * Callback delivering a typed map of received data.
 */
package com.obdario.common.listener;

import java.util.Map;

public interface DataCallback {
	void onDataReceived(int type, Map bindInfo);
}
