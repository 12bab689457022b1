package com.obdario.more.entity;

import java.io.Serializable;

/**
 * 设置列表中的一项（标题、说明、是否为开关、是否打开）
 */
public class SettingsItemEntity implements Serializable {

	private String title;
	private String desc;
	private boolean isSwitch;
	private boolean checked;

	public String getTitle() {
		return title;
	}

	public String getDesc() {
		return desc;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public SettingsItemEntity(String title, String desc, boolean isSwitch, boolean checked) {
		this.title = title;
		this.desc = desc;
		this.isSwitch = isSwitch;
		this.checked = checked;
	}

	public boolean isSwitch() {
		return isSwitch;
	}

	public boolean isChecked() {
		return checked;
	}
}
