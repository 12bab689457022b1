package com.cysabex.util;

import com.cysabex.tool.AppLogs;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Result of a QQ share: only logged (ShareUtils shows nothing afterwards).
 */
public class QQShareListener implements IUiListener {
	@Override
	public void onComplete(Object response) {
		AppLogs.PrintAiliaoLog("QQ share done");
	}

	@Override
	public void onError(UiError error) {
		AppLogs.PrintAiliaoLog("QQ share failed");
	}

	@Override
	public void onCancel() {
	}
}
