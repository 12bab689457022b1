package com.cysabex.util;

import com.cysabex.tool.AppLogs;

/**
 * Background task of ShareUtils.uploadService. uploadService has no caller, and what it uploaded
 * is not in the present code, so the task only logs that it ran.
 */
public class ServiceUploadTask implements Runnable {
	@Override
	public void run() {
		AppLogs.PrintAiliaoLog("ShareUtils.uploadService");
	}
}
