/*
 * Started by runPending, it pops the newest pending TaskMessage or makes a new one, tags it with
 * the task, and passes it to resultListener on this thread.
 */
package com.obdario.control.async;

class PendingThread extends Thread {

	final BackgroundTask task;

	PendingThread(BackgroundTask task) {
		super();
		this.task = task;
	}

	@Override
	public void run() {
		if (this.task.resultListener == null) {
			return;
		}
		TaskMessage msg = null;
		if (task.pendingStack != null && !task.pendingStack.isEmpty()) {
			msg = task.pendingStack.pop();
		}
		if (msg == null) {
			msg = new TaskMessage();
		}
		msg.posted = false;
		msg.setTask(task);
		task.resultListener.onResult(msg);
	}
}
