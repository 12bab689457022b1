package com.obdario.family.activity;

import java.io.Serializable;

/**
 * 家族升级通知
 */
public class FamilyUpEntity implements Serializable {

	private String title;
	private String text;
	private String linkurl;
	private String level_icon;

	public String getTitle() {
		return title;
	}

	public String getText() {
		return text;
	}

	public String getLinkurl() {
		return linkurl;
	}

	public String getLevel_icon() {
		return level_icon;
	}
}
