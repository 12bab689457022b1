package com.obdario.more.entity;

import java.io.Serializable;

/**
 * 充值项
 */
public class Recharge implements Serializable {

	private String id;
	private String title;
	private String subtitle;
	private String icon;
	private String price_text;
	private String pay_modes;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getIcon() {
		return icon;
	}

	public String getPrice_text() {
		return price_text;
	}

	public String getPay_modes() {
		return pay_modes;
	}
}
