package com.milenex.manager;

/** 在新线程中释放通话状态 (CallAutoSwitch.CheckAutoSwitchCall 的 isNewThread) */
class CallSwitchThread extends Thread {
	final CallAutoSwitch owner;

	CallSwitchThread(CallAutoSwitch owner) {
		super("call_switch");
		this.owner = owner;
	}

	@Override
	public void run() {
		CallAutoSwitch.resetCallStateInfo();
	}
}
