package com.obdario.more.entity;

import java.io.Serializable;

/**
 * 通话价格选项
 */
public class CallChargeSet implements Serializable {

	private String cid;
	private String name;
	private String desc;
	private String extdesc;
	private String selected;

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getName() {
		return name;
	}

	public String getDesc() {
		return desc;
	}

	public String getExtdesc() {
		return extdesc;
	}

	public String getSelected() {
		return selected;
	}

	public void setSelected(String selected) {
		this.selected = selected;
	}
}
