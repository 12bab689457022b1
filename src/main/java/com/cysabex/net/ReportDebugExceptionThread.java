package com.cysabex.net;

/**
 * Builds and posts the report of an exception off the calling thread.
 */
public class ReportDebugExceptionThread extends Thread {
	int index;
	Exception ex;

	public ReportDebugExceptionThread(int index, Exception ex) {
		this.index = index;
		this.ex = ex;
	}

	@Override
	public void run() {
		HttpDebugReport.postDebugReport(HttpDebugReport.buildReportText(index, ex), index);
	}
}
