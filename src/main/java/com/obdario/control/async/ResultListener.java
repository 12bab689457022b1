/*
 * Receives the TaskMessage for a finished job on whichever thread delivers it.
 */
package com.obdario.control.async;

import java.util.EventListener;

/**
 * 一个用来响应耗时操作完成的监听
 * 
 */
public interface ResultListener extends EventListener {

	void onResult(TaskMessage result);
}
