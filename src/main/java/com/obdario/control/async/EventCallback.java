/*
 * Receives an integer reason code and an untyped data object for each event.
 */
package com.obdario.control.async;

/**
 * 
 * 事件回调
 */
public interface EventCallback
{

	void onEvent(int reason, Object data);
}
