package com.obdario.more.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 我的贵族
 */
public class MyNobleInfo implements Serializable {

	private String level;
	private String name;
	private String icon;
	private String privilege_num;
	private String expired;
	private List<NobleRight> rights_data;

	public String getLevel() {
		return level;
	}

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}

	public String getPrivilege_num() {
		return privilege_num;
	}

	public String getExpired() {
		return expired;
	}

	public List<NobleRight> getRights_data() {
		return rights_data;
	}
}
