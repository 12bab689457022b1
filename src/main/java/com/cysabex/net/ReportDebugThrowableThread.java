package com.cysabex.net;

/**
 * Builds and posts the report of a throwable off the calling thread.
 */
public class ReportDebugThrowableThread extends Thread {
	int index;
	Throwable ex;

	public ReportDebugThrowableThread(int index, Throwable ex) {
		this.index = index;
		this.ex = ex;
	}

	@Override
	public void run() {
		HttpDebugReport.postDebugReport(HttpDebugReport.buildReportText(index, ex), index);
	}
}
