package com.obdario.live.entity;

import java.io.Serializable;

/**
 * The greeting message sent with an accost gift: its id and text.
 */
public class AccostMessage implements Serializable {

	private String id;
	private String content;

	public String getId() {
		return id;
	}

	public String getContent() {
		return content;
	}
}
