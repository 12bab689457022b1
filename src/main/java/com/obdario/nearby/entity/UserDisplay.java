package com.obdario.nearby.entity;

import java.io.Serializable;

/**
 * 附近列表顶部的认证提示
 */
public class UserDisplay implements Serializable {

	private String show_tab;
	private String tag;
	private String text;
	private String icon;

	public String getShow_tab() {
		return show_tab;
	}

	public String getTag() {
		return tag;
	}

	public String getText() {
		return text;
	}

	public String getIcon() {
		return icon;
	}
}
