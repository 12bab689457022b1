/*
 * Carries a payload, a result and an extra value between BackgroundTask, its threads and its
 * listeners. It also holds the owning task and a posted flag, which is true only when delivery
 * came through the Handler.
 */
package com.obdario.control.async;

public class TaskMessage {
	private Object task = null;
	private Object result;
	private Object payload;
	private Object extra;
	public boolean posted = false;

	public Object getResult() {
		return result;
	}

	public Object getExtra() {
		return extra;
	}

	public Object getPayload() {
		return payload;
	}

	public void setTask(Object task) {
		this.task = task;
	}

	public void setResult(Object result) {
		this.result = result;
	}

	public void setExtra(Object extra) {
		this.extra = extra;
	}

	public void setPayload(Object payload) {
		this.payload = payload;
	}

	/**
	 * The code argument is accepted but not stored.
	 */
	public TaskMessage(int code, Object payload, Object result, Object extra) {
		super();

		this.payload = payload;
		this.extra = extra;
		this.result = result;
	}

	public TaskMessage(Object payload, Object result) {
		this(0, payload, result, null);
	}

	public TaskMessage(Object payload) {
		this(0, payload, null, null);
	}

	public TaskMessage() {
		this(null, null);
	}

	public BackgroundTask getTask() {
		// The exact class name is compared, so a subclass of BackgroundTask yields null here.
		if ((task != null)
				&& BackgroundTask.class.getName().equals(
						this.task.getClass().getName()))
			return (BackgroundTask) this.task;
		return null;
	}
}
