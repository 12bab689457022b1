package com.cysabex.tool;

import android.content.Context;

/**
 * 未捕获异常: 写入日志后交给系统默认处理.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	static CrashHandler instance = null;
	Thread.UncaughtExceptionHandler defaultHandler = null;

	public static synchronized CrashHandler getInstance() {
		if (instance == null) instance = new CrashHandler();
		return instance;
	}

	public void init(Context context) {
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		AppLogs.WriteLog(AppLogs.LogsType.Normal, "crash", android.util.Log.getStackTraceString(ex));
		if (defaultHandler != null) defaultHandler.uncaughtException(thread, ex);
	}
}
