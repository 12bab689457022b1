package com.obdario.nearby.entity;

import java.io.Serializable;

/**
 * Gate on viewing a chat partner's 视频: status is the friendly value needed, content the
 * prompt shown below it.
 */
public class UserReceiveVideo implements Serializable {

	private String status;
	private String content;

	public String getStatus() {
		return status;
	}

	public String getContent() {
		return content;
	}
}
