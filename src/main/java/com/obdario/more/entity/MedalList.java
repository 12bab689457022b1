package com.obdario.more.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 一个用户的勋章列表
 */
public class MedalList implements Serializable {

	private String name;
	private List<MedalEntity> medalList;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<MedalEntity> getMedalList() {
		return medalList;
	}

	public void setMedalList(List<MedalEntity> medalList) {
		this.medalList = medalList;
	}
}
