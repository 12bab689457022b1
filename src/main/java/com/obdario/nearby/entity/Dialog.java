package com.obdario.nearby.entity;

import java.io.Serializable;

/**
 * 搭讪时的提示内容和所需金币
 */
public class Dialog implements Serializable {

	private String content;
	private String gold;

	public String getContent() {
		return content;
	}

	public String getGold() {
		return gold;
	}
}
