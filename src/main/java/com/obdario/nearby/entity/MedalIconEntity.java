package com.obdario.nearby.entity;

import java.io.Serializable;

/**
 * 勋章 id 与图标
 */
public class MedalIconEntity implements Serializable {

	private String medal_id;
	private String medal_img;

	public String getMedal_id() {
		return medal_id;
	}

	public String getMedal_img() {
		return medal_img;
	}
}
