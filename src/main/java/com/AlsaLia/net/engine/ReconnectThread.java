package com.AlsaLia.net.engine;

/**
 * 每 10 秒重试失败的任务, 直到引擎停止.
 */
class ReconnectThread extends Thread {
	final Engine engine;

	ReconnectThread(Engine engine) {
		super("reconnectThread");
		this.engine = engine;
	}

	@Override
	public void run() {
		while (engine.running) {
			try {
				Thread.sleep(10 * 1000L);
				engine.restartFailedTasks();
			} catch (Exception e) {
				LogUtil.error(EngineConstants.LogTag, "reconnect: " + e);
			}
		}
	}
}
