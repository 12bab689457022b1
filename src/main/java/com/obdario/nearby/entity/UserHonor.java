package com.obdario.nearby.entity;

import java.io.Serializable;

/**
 * 财富/魅力荣誉
 */
public class UserHonor implements Serializable {

	private String level;
	private String name;
	private String icon;

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}
}
