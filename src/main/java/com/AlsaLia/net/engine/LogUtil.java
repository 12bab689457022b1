package com.AlsaLia.net.engine;

import android.util.Log;

/**
 * 引擎日志: LOG_LEVEL 为 LOG_DEBUG 时输出调试信息, 错误总是输出.
 */
public class LogUtil {
	public static void debug(String tag, String msg) {
		if (EngineConstants.LOG_LEVEL <= EngineConstants.LOG_DEBUG) {
			Log.d(tag, msg);
		}
	}

	public static void error(String tag, String msg) {
		Log.e(tag, msg);
	}
}
