/*
 * Process-wide static flags and references. init must run before AppData is used, since every
 * AppData accessor reads SharedPreferences through ThisApplication.
 */
package com.cysabex.init;

import com.cysabex.tool.AppLogs;
import com.jalreren.ApplicationBase;
import com.jalreren.Main;
import com.jalreren.views.ViewConfig;

/**
 * 程序 的的全局设置
 * 
 * 
 */
public class AppSetting
{

	/**
	 * 是否运行测试代码 默认为 false
	 */
	public static boolean ThisAppRunOnDebug = false;
	public static boolean ThisWriteLog = false;
	public static boolean IsAppExit = false;
	public static final String g_StringPlatform = "Android";
	public static boolean g_app_ScreenOff = false; // 屏幕锁屏了 默认

	public static ApplicationBase ThisApplication = null;
	public static final int g_IntroduceVerion = 1; // 引导版本

	public static Main ThisMainTab = null;

	public final static boolean g_TestAppUser = false;

	public static void init(ApplicationBase Application)
	{
		// ThisApplication is assigned before initViewConfig, which receives it.
		IsAppExit = false; // 自动恢复程序可运行
		ThisApplication = Application;
		ViewConfig.initViewConfig(ThisApplication);
		AppLogs.InitLogs(); // 初始化
	}

}
