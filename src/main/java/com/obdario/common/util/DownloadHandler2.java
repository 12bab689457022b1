/*
 * Passes a DownloadTask's progress, completion and error messages to the task's listener on the
 * looper given at construction, updating the task's shared volatile status as each message is
 * handled.
 */
package com.obdario.common.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.IOException;

/**
 * 下载处理器。用来实现异步下载。
 */
class DownloadHandler2 extends Handler {
	/*声明*/
	final DownloadTask task;

	/**
	 * 重载构造方法。
	 */
	DownloadHandler2(DownloadTask task, Looper looper) {
		super(looper);
		this.task = task;
	}

	/**
	 * 消息处理的钩子。根据不同的消息类型，调用回调接口的不同方法。
	 * 2022：下载中，2023：下载完成，2024：下载出错。
	 */
	@Override
	public void handleMessage(Message msg) {
		// With no listener, every message is dropped and the status stays as it was.
		if (task.listener != null) {
			switch (msg.what) {
				case 2022:
					if (task.status != 2022) {
						task.status = 2022;
					}
					double val = msg.arg1;
					task.listener.onProgress((int) (val));
					break;
				case 2023:
					task.status = 2023;
					try {
						// An IOException from onComplete marks the task as failed.
						task.listener.onComplete((String) msg.obj);
					} catch (IOException e) {
						task.status = 2024;
						e.printStackTrace();
					}
					break;
				case 2024:
					task.status = 2024;
					task.listener.onErrorCode(msg.arg1);
					task.listener.onError((String) msg.obj, msg.arg1);
					break;
			}
		}
	}
}
