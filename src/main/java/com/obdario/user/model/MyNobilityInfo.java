package com.obdario.user.model;

import java.io.Serializable;

/**
 * The user's nobility (paid rank): level, name, badge image and the page that describes it.
 */
public class MyNobilityInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String nobility_level;
	private String nobility_name;
	private String img_info;
	private String nobility_page;

	public String getNobility_level() {
		return nobility_level;
	}

	public void setNobility_level(String nobility_level) {
		this.nobility_level = nobility_level;
	}

	public String getNobility_name() {
		return nobility_name;
	}

	public void setNobility_name(String nobility_name) {
		this.nobility_name = nobility_name;
	}

	public String getImg_info() {
		return img_info;
	}

	public void setImg_info(String img_info) {
		this.img_info = img_info;
	}

	public String getNobility_page() {
		return nobility_page;
	}

	public void setNobility_page(String nobility_page) {
		this.nobility_page = nobility_page;
	}
}
