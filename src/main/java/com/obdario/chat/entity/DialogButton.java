package com.obdario.chat.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What the server says about one action button (call, image, video, message, private live):
 * a status ("0" or empty: allowed), the dialog content, its button text, the link (tag) and
 * the child buttons to offer.
 */
public class DialogButton implements Serializable {
	private String status;
	private String content;
	private String text;
	private String tag;
	private ArrayList<DialogButton> button;

	public String getStatus() {
		return status;
	}

	public String getContent() {
		return content;
	}

	public String getText() {
		return text;
	}

	public String getTag() {
		return tag;
	}

	public ArrayList<DialogButton> getButton() {
		return button;
	}
}
