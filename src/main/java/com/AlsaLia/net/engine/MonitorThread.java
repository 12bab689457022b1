package com.AlsaLia.net.engine;

/**
 * 每 monitorInterval 统计一次下载中任务的速度和进度并通知应用, 直到引擎停止.
 */
class MonitorThread extends Thread {
	final Engine engine;

	MonitorThread(Engine engine, String name) {
		super(name);
		this.engine = engine;
	}

	@Override
	public void run() {
		while (engine.running) {
			try {
				Thread.sleep(EngineConstants.monitorInterval);
				engine.updateTaskProgress();
			} catch (Exception e) {
				LogUtil.error(EngineConstants.LogTag, "monitor: " + e);
			}
		}
	}
}
