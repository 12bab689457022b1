package com.obdario.nearby.entity;

import java.io.Serializable;

/**
 * 附近列表的分类标签
 */
public class NearTitleEntity implements Serializable {

	private String name;
	private String title;

	public String getName() {
		return name;
	}

	public String getTitle() {
		return title;
	}
}
