package com.cysabex.event;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * DelegateAgent 的界面线程: 收到 messageId 时用弹出的界面参数回调 uiListener.
 */
public class UiHandler extends Handler {
	DelegateAgent agent;

	public UiHandler(DelegateAgent agent) {
		super(Looper.getMainLooper());
		this.agent = agent;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == agent.messageId && agent.uiListener != null) {
			agent.uiListener.EventActivated(agent.popUiEvent());
		}
	}
}
