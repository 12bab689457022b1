package com.cysabex.control.info;

/**
 * 一条广告: 显示的网页地址.
 */
public class AdInfo {
	String url;

	public AdInfo(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}
}
