package com.obdario.model.entity;

import java.io.Serializable;

/**
 * One entry of the button_tabs config: name picks the tab (live, yinyuan, svideo, message, my,
 * chat_room) and title is its label.
 */
public class MainMenuInfo2 implements Serializable {
	private String name;
	private String title;

	public String getName() {
		return name;
	}

	public String getTitle() {
		return title;
	}
}
