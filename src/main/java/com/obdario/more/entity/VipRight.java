package com.obdario.more.entity;

import java.io.Serializable;

/**
 * VIP 特权说明
 */
public class VipRight implements Serializable {

	private String img_url;
	private String description;

	public String getImg_url() {
		return img_url;
	}

	public String getDescription() {
		return description;
	}
}
