package com.jalreren;

import com.cysabex.dal.DB_Base;
import com.cysabex.tool.MediaManager;
import com.cysabex.util.MyThread;

/**
 * 应用启动时的后台准备: 公共数据库 (建表/升级) 和媒体目录.
 */
public class AppInitThread extends MyThread {
	public AppInitThread(ApplicationBase application, String threadName) {
		super(threadName);
	}

	@Override
	public void run() {
		DB_Base.getPublicDbHelper();
		MediaManager.CheckSdCardState();
	}
}
