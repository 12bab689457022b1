package com.obdario.more.entity;

import java.io.Serializable;

/**
 * 贵族特权，is_start 为 "1" 时已开通
 */
public class NobleRight implements Serializable {

	private String name;
	private String description;
	private String img_url;
	private String is_start;

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getImg_url() {
		return img_url;
	}

	public String getIs_start() {
		return is_start;
	}

	public void setIs_start(String is_start) {
		this.is_start = is_start;
	}
}
