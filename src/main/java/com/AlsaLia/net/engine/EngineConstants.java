package com.AlsaLia.net.engine;

import org.json.JSONObject;

/**
 * 下载引擎的常量和运行时参数 (init 时填入设备号, 分辨率, 日志设置和应用参数).
 */
public class EngineConstants {
	public static final String LogTag = "DownloadEngine";
	public static final String engineVersion = "1.0";
	public static final int LOG_DEBUG = 1;
	public static final int LOG_ERROR = 2;
	/** 新任务排在队尾 */
	public static final int defaultLocation = -1;
	/** 进度统计的间隔 (毫秒) */
	public static final long monitorInterval = 1000L;
	public static int maxDownlodTaskRunning = 3;
	public static String deviceId;
	public static String resolution;
	public static String logPath;
	public static int LOG_LEVEL = LOG_DEBUG;
	public static JSONObject appArgs;
}
