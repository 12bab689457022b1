package com.obdario.common.util;

/**
 * 下载线程。用来实现文件的异步下载任务。
 */
class DownloadThread extends Thread {
	/*声明*/
	final DownloadTask task;

	/**
	 * 构造方法，传入下载任务对象。
	 */
	DownloadThread(DownloadTask task) {
		this.task = task;
	}

	/**
	 * 线程执行体。启动下载任务。
	 */
	@Override
	public void run() {
		// Runs the task's download on this thread and ignores the boolean result.
		task.downloadFile();
	}
}
