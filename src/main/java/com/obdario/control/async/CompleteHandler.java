/*
 * Runs on the Looper of the thread that built it. A message with the task's messageWhat makes it
 * pass a recycled or new TaskMessage, marked posted, to the task's callback.
 */
package com.obdario.control.async;

import android.os.Handler;
import android.os.Message;

/**
 * 异步完成的标志处理
 * 
 */
class CompleteHandler extends Handler {

	final BackgroundTask task;

	CompleteHandler(BackgroundTask task) {
		super();
		this.task = task;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == task.messageWhat && task.callback != null) {
			TaskMessage message = task.obtainRecycled();
			if (message == null) {
				message = new TaskMessage();
			}
			message.posted = true;
			message.setTask(task);
			task.callback.onResult(message);
		}
	}
}
