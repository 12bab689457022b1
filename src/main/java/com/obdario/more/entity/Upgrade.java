package com.obdario.more.entity;

/**
 * 版本升级信息
 */
public class Upgrade {

	public static int update;
	public static String update_desc;
	public static String downurl;
	public static String title;
}
