package com.dranero.escore.sdk.widget;

/**
 * 广告在墙上一行的显示文字和图标.
 */
public class GeneralInfo {
	public String wall_icon_Url;
	public String wall_left_first;
	public String wall_left_second;
	public String wall_left_third;
	public String wall_right;
	public String wall_desc;
}
