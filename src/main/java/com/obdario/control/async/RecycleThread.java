/*
 * Started by executeEvent, it passes the newest recycled TaskMessage or a new one, marked
 * unposted, to the task's callback on this thread.
 */
package com.obdario.control.async;

/**
 * 简单的回收线程
 * 
 */
class RecycleThread extends Thread {

	final BackgroundTask task;

	RecycleThread(BackgroundTask task) {
		super();
		this.task = task;
	}

	@Override
	public void run() {
		if (this.task.callback == null) {
			return;
		}
		TaskMessage msg = task.obtainRecycled();
		if (msg == null) {
			msg = new TaskMessage();
		}
		msg.posted = false;
		msg.setTask(task);
		task.callback.onResult(msg);
	}
}
