/*
 * Fallback listener that stores the result for reuse, flags it pending and calls executeEvent so
 * it is posted through the handler.
 */
package com.obdario.control.async;

class DefaultResultListener implements ResultListener {

	final BackgroundTask task;

	DefaultResultListener(BackgroundTask task) {
		super();
		this.task = task;
	}

	@Override
	public void onResult(TaskMessage result) {
		task.resultPending = true;
		task.addRecycled(result);
		task.executeEvent();
	}
}
