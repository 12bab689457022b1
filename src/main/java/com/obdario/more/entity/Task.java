package com.obdario.more.entity;

import java.io.Serializable;

/**
 * 每日/新手任务
 */
public class Task implements Serializable {

	private String id;
	private String name;
	private String goldcoin;
	private String status;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getGoldcoin() {
		return goldcoin;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
