package com.cysabex.event;

/**
 * DelegateAgent.executeEvent (异步): 有逻辑监听时先在本线程回调它, 再交给界面线程.
 */
public class EventThread extends Thread {
	DelegateAgent agent;

	public EventThread(DelegateAgent agent) {
		this.agent = agent;
	}

	@Override
	public void run() {
		if (agent.logicListener != null) {
			EventArges args = agent.popLogicEvent();
			agent.logicListener.EventActivated(args);
			if (args != null) agent.SetUI_EventArges(args);
		}
		agent.executeEvent_UI_Thread();
	}
}
