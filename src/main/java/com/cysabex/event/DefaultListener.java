package com.cysabex.event;

/**
 * DelegateAgent 没有逻辑监听时的逻辑回调: 不做事, 之后照常回调界面.
 */
public class DefaultListener implements CallBackListener {
	public DefaultListener(DelegateAgent agent) {
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
	}
}
