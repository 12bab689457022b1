package com.AlsaLia.net.engine;

import com.AlsaLia.net.engine.download.DownloadTask;

/**
 * 从等待队列取任务执行: 同时运行的任务不超过 maxDownlodTaskRunning; 取出的任务进入下载中列表 (状态 5).
 */
class QueueThread extends Thread {
	final Engine engine;

	QueueThread(Engine engine, String name) {
		super(name);
		this.engine = engine;
	}

	@Override
	public void run() {
		while (engine.running) {
			try {
				DownloadTask task;
				synchronized (engine.downloadTaskQueue) {
					while (engine.downloadTaskQueue.isEmpty() && engine.running) {
						engine.downloadTaskQueue.wait();
					}
					if (!engine.running) {
						return;
					}
				}
				synchronized (engine.maxDownloadTaskLock) {
					while (engine.currentRunningTaskNumber >= EngineConstants.maxDownlodTaskRunning) {
						engine.maxDownloadTaskLock.wait();
					}
					synchronized (engine.downloadTaskQueue) {
						if (engine.downloadTaskQueue.isEmpty()) {
							continue;
						}
						task = engine.downloadTaskQueue.remove(0);
					}
					if (task.downloadInfo.mState != 6) {
						continue;
					}
					task.downloadInfo.mState = 5;
					task.downloadInfo.mStartTime = System.currentTimeMillis();
					engine.currentRunningTaskNumber++;
				}
				engine.downloadingList.add(task);
				new Thread(task, "download-" + task.downloadInfo.mFileName).start();
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
