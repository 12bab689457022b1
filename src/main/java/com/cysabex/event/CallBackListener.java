/*
 * Single-method listener that DelegateAgent calls with one EventArges, which may be null.
 */
package com.cysabex.event;

import java.util.EventListener;

/*
 *
 * 定义接口 
 */
public interface CallBackListener extends EventListener
{
	public void EventActivated(EventArges eventParameters);
}
