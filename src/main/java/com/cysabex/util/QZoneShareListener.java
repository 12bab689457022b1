package com.cysabex.util;

import com.cysabex.tool.AppLogs;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Result of a QZone share: only logged (ShareUtils shows nothing afterwards).
 */
public class QZoneShareListener implements IUiListener {
	@Override
	public void onComplete(Object response) {
		AppLogs.PrintAiliaoLog("QZone share done");
	}

	@Override
	public void onError(UiError error) {
		AppLogs.PrintAiliaoLog("QZone share failed");
	}

	@Override
	public void onCancel() {
	}
}
