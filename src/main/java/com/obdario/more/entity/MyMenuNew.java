package com.obdario.more.entity;

/**
 * “我的”页中服务端下发的菜单项：显示 text，点击时打开链接 tag
 */
public class MyMenuNew {

	public String text;
	public String tag;
}
