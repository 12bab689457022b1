package com.obdario.nearby.entity;

import java.io.Serializable;

/**
 * 收到的礼物
 */
public class MyGift implements Serializable {

	private String name;
	private String image;
	private String num;

	public String getName() {
		return name;
	}

	public String getImage() {
		return image;
	}

	public String getNum() {
		return num;
	}
}
