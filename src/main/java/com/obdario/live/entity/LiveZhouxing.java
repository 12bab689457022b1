package com.obdario.live.entity;

import java.io.Serializable;

/**
 * A weekly-star badge of an anchor: its image, and type "1" for the super star.
 */
public class LiveZhouxing implements Serializable {

	private String image;
	private String type;

	public String getImage() {
		return image;
	}

	public String getType() {
		return type;
	}
}
