/*
 * Runs a job on a fresh thread using two stacks of TaskMessage. runPending starts a PendingThread
 * that hands the newest pending message to resultListener. The default listener recycles that
 * message and calls executeEvent, which posts to CompleteHandler, so callback runs on the
 * handler's thread. When resultPending is not set, executeEvent instead starts a RecycleThread
 * that calls callback on that thread.
 */
package com.obdario.control.async;

import android.os.Handler;
import android.os.Message;

import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.StrUtil;

import java.util.Stack;

/**
 * 简单的使用后台线程计算的封装。
 * 
 */
public class BackgroundTask {

	protected ResultListener callback;

	protected Stack<TaskMessage> recycleStack = null;

	protected Stack<TaskMessage> pendingStack = null;

	protected int messageWhat = 0;

	boolean synchronous = false;

	Thread worker = null;

	int priority = 9;

	Handler handler = null;

	ResultListener resultListener;

	private String threadName = null;

	public boolean resultPending = false;

	public BackgroundTask() {
		if (synchronous) {
			messageWhat = 0;
		} else {
			// Since synchronous is still false at this point, messageWhat is always this object's
			// hash code, and it tags this task's messages on the handler.
			messageWhat = this.hashCode();
		}
	}

	final ResultListener defaultListener = new DefaultResultListener(this);

	final TaskMessage obtainRecycled() {
		if (this.recycleStack != null && !this.recycleStack.isEmpty()) {
			return this.recycleStack.pop();
		}
		return null;
	}

	public void postResult() {
		if (!busy) {
			ensureHandler();
			if (handler != null) {
				// Removing any undelivered message first merges repeated posts, so two calls made
				// before the handler runs deliver one result.
				handler.removeMessages(messageWhat);
				Message msg = new Message();
				msg.what = messageWhat;
				handler.sendMessage(msg);
			}
		}
		busy = false;
		this.resultPending = false;
	}

	public void executeEvent() {
		if (synchronous) {
			if (callback != null) {
				callback.onResult(obtainRecycled());
			}
			this.resultPending = false;
			return;
		}
		if (this.resultPending) {
			this.postResult();
			return;
		}
		ensureHandler();
		// Each call starts a new worker. One that is still running is only dereferenced, not
		// stopped, so both can run at once.
		if (worker != null && worker.getState() == Thread.State.RUNNABLE)
			worker = null;
		worker = new RecycleThread(this);
		if (!StrUtil.isEmpty(threadName)) {
			worker.setName(threadName);
		}
		worker.setPriority(priority);
		worker.start();
	}

	boolean busy = false;

	public void addPending(TaskMessage event) {
		this.pushPending(event, false);
	}

	public void addRecycled(TaskMessage event) {
		this.pushRecycled(event, false);
	}

	public void pushPending(TaskMessage event, boolean fast) {
		// With fast set, the stack is emptied first, so the new event becomes the only entry, and
		// a null event just clears it. Otherwise, an equal event already on the stack moves to the
		// top instead of appearing twice.
		if (fast && pendingStack != null) {
			pendingStack.clear();
		}
		if (event == null) {
			return;
		}
		if (pendingStack == null) {
			pendingStack = new Stack<TaskMessage>();
		}
		if (!fast) {
			if (pendingStack.contains(event)) {
				pendingStack.remove(event);
			}
		}
		pendingStack.push(event);
	}

	public void pushRecycled(TaskMessage event, boolean fast) {
		if (fast && recycleStack != null) {
			recycleStack.clear();
		}
		if (event == null) {
			return;
		}
		if (recycleStack == null) {
			recycleStack = new Stack<TaskMessage>();
		}
		if (!fast) {
			if (recycleStack.contains(event)) {
				recycleStack.remove(event);
			}
		}
		recycleStack.push(event);
	}

	public void runWithCallback(ResultListener callback) {
		startWithListener(callback, null);
	}

	public void runWithCallbackAndEvent(ResultListener callback,
			TaskMessage event) {
		this.callback = callback;
		this.addRecycled(event);
	}

	public void runWithCallbacks(ResultListener callback,
			ResultListener callback2) {
		this.runWithCallbackAndEvent(callback, null);
		startWithListener(callback2, null);
	}

	public void runPending() {
		busy = false;
		this.ensureHandler();
		if (this.resultListener == null) {
			this.resultListener = this.defaultListener;
		}
		if (worker != null && worker.getState() == Thread.State.RUNNABLE)
			worker = null;
		worker = new PendingThread(this);
		if (!StrUtil.isEmpty(threadName)) {
			worker.setName(threadName);
		}
		worker.setPriority(priority);
		worker.start();
	}

	public void startWithListener(ResultListener callback, TaskMessage event) {
		this.resultListener = callback;
		this.addPending(event);
	}

	public void ensureHandler() {
		if (handler == null) {
			try {
				// Handler() binds to the calling thread's Looper. On a thread without one, the
				// constructor throws, the exception is logged, and handler stays null, so
				// postResult sends nothing.
				handler = new CompleteHandler(this);
			} catch (Exception e) {
				AppLogs.logException(e);
			}
		}
	}
}
