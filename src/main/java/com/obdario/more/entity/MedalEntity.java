package com.obdario.more.entity;

import java.io.Serializable;

/**
 * 勋章
 */
public class MedalEntity implements Serializable {

	private String id;
	private String name;
	private String desc;
	private String image;
	private String image_lighten;
	private String is_own;
	private String islitup;
	private String choose;
	private String prestige;
	private String charm;
	private String percentage;
	private String needgolds;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDesc() {
		return desc;
	}

	public String getImage() {
		return image;
	}

	public String getImage_lighten() {
		return image_lighten;
	}

	public String getIs_own() {
		return is_own;
	}

	public String getIslitup() {
		return islitup;
	}

	public String getChoose() {
		return choose;
	}

	public String getPrestige() {
		return prestige;
	}

	public String getCharm() {
		return charm;
	}

	public String getPercentage() {
		return percentage;
	}

	public String getNeedgolds() {
		return needgolds;
	}
}
