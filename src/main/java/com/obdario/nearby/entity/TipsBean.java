package com.obdario.nearby.entity;

import java.io.Serializable;

/**
 * 寻缘页的提示
 */
public class TipsBean implements Serializable {

	private String tag;
	private String text;
	private String content;

	public String getTag() {
		return tag;
	}

	public String getText() {
		return text;
	}

	public String getContent() {
		return content;
	}
}
