package com.cysabex.event;

/**
 * DelegateAgent.executeEvent_Logic_Thread: 在本线程用弹出的逻辑参数回调 logicListener, 然后把同一参数
 * 交给界面线程 (uiListener).
 */
public class LogicThread extends Thread {
	DelegateAgent agent;

	public LogicThread(DelegateAgent agent) {
		this.agent = agent;
	}

	@Override
	public void run() {
		EventArges args = agent.popLogicEvent();
		agent.logicListener.EventActivated(args);
		if (args != null) agent.SetUI_EventArges(args);
		agent.executeEvent_UI_Thread();
	}
}
