package com.obdario.find.entity;

import java.io.Serializable;

/**
 * 升级动画：类型、等级和说明
 */
public class XGTHMLAnimEntity implements Serializable {

	private int type;
	private String level;
	private String description;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
