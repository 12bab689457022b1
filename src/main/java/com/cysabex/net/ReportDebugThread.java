package com.cysabex.net;

/**
 * Posts a debug report (HttpDebugReport.postDebugReport) off the calling thread.
 */
public class ReportDebugThread extends Thread {
	String error;
	int index;

	public ReportDebugThread(String error, int index) {
		this.error = error;
		this.index = index;
	}

	@Override
	public void run() {
		HttpDebugReport.postDebugReport(error, index);
	}
}
