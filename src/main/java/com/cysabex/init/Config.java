/*
 * Mutable static defaults shared across the app.
 */
package com.cysabex.init;

public class Config
{
	public static int g_dialStyle = 0;
	public static int g_version = 3;
	public static int g_flipper = 0; // 翻转
	public static boolean DialFirshCallZhenBu = false;
	public static String g_rerecharge = "1";
	public static String g_cityCode = "";
	public static boolean g_showCallLogT9Tip = true;
	public static int g_networkDefaultTimeout = 15000;
	public final static String BroadcastEvengTag = "event_tag";
	public static String SystemDataEncod = "UTF-8";

	/**
	 * Returns 20000 for the short timeout and 25000 otherwise, both larger than the 15000 in
	 * g_networkDefaultTimeout.
	 */
	public static int getNetWorkTimerout(boolean shortTimeout)
	{
		if (shortTimeout)
		{
			return 20000;
		}
		else
		{
			return 25000;
		}
	}
}
