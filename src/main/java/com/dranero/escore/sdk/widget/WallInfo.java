package com.dranero.escore.sdk.widget;

/**
 * 积分墙上的一个广告. state: 0 未下载, 1 下载中, 2 下载失败, 3 已安装, 4 已下载.
 * ad_type 0 为应用下载, 其它为网页 (ad_url).
 */
public class WallInfo {
	public int id;
	public int ownerId;
	public int resourceSize;
	public String title;
	public String resourceUrl;
	public String fileName;
	public String packageName;
	public int page_type;
	public int interval;
	public String adimage_url;
	public int adimage_width;
	public int adimage_height;
	public String ad_url;
	public int ad_type;
	public GeneralInfo generalInfo;
	public int state;
}
