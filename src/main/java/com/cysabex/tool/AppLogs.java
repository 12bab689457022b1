package com.cysabex.tool;

import android.util.Log;

import com.cysabex.init.AppSetting;
import com.cysabex.init.AppData;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日志工具: logcat 输出, 以及按级别/类型写入日志文件
 */
public class AppLogs 
{
	public enum LogsType {
		NONE(0), Socket_comm(1), Comm(2), UI(3), Normal(4);

		private int code = 0;

		LogsType(int code) {
			this.code = code;
		}

		public int getCode() {
			return code;
		}

		public static LogsType valueOfDefault(int code) {
			for (LogsType item : values()) {
				if (item.code == code) return item;
			}
			return NONE;
		}
	}

	static final String TAG = "jalreren";
	static final long m_maxFileLength = 5 * 1024 * 1024;
	/** 写文件的日志级别, 与 LogsType 的 code 比较; 0 不写 */
	static int m_level = 0;
	static LogsType m_logType = LogsType.NONE;

	public static void InitLogs()
	{
		if (AppSetting.ThisApplication == null) return;
		m_level = AppData.getIntegerData("log_level", AppSetting.ThisWriteLog ? 5 : 0);
		m_logType = LogsType.valueOfDefault(AppData.getIntegerData("log_type", LogsType.Normal.getCode()));
	}

	/** 服务器下发的日志设置 */
	public static void saveLogs(int level, int type)
	{
		if (level >= 0) AppData.setIntegerData("log_level", level);
		if (type >= 0) AppData.setIntegerData("log_type", type);
		InitLogs();
	}

	public static boolean checkCanWriteLog(LogsType type)
	{
		if (m_level <= 0 || m_logType == LogsType.NONE) return false;
		return m_level >= 5 || type.getCode() >= m_level;
	}

	public static void PrintException(Exception e)
	{
		if (e == null) return;
		Log.e(TAG, e.toString(), e);
		WriteLog(LogsType.Normal, "exception", Log.getStackTraceString(e));
	}

	public static void PrintLog(String text)
	{
		PrintLog(Log.INFO, TAG, text);
	}

	public static void PrintLog(String tag, String text)
	{
		PrintLog(Log.INFO, tag, text);
	}

	public static void PrintLog(int priority, String tag, String text)
	{
		Log.println(priority, tag, String.valueOf(text));
	}

	public static void PrintAiliaoLog(String text)
	{
		PrintLog(Log.DEBUG, TAG, text);
	}

	public static void WriteLog(LogsType type, String text)
	{
		WriteLog(type, type.name(), text);
	}

	public static void WriteLog(LogsType type, String tag, String text)
	{
		PrintLog(Log.DEBUG, tag, text);
		if (!checkCanWriteLog(type) || AppSetting.ThisApplication == null) return;
		synchronized (AppLogs.class) {
			try {
				File file = new File(AppSetting.ThisApplication.getFilesDir(), "vLog.x");
				if (file.length() > m_maxFileLength) file.delete();
				FileWriter writer = new FileWriter(file, true);
				try {
					writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())
							+ " " + tag + ": " + text + "\n");
				} finally {
					writer.close();
				}
			} catch (Exception e) {
				Log.e(TAG, e.toString());
			}
		}
	}
}
