package com.obdario.chat.entity;

import com.obdario.live.entity.LiveGift;

/**
 * A gift of the catalogue (gift_list) as chat, room and call screens send and show it.
 * indexFrom tells which screen picked it (1: a private chat, 10: the system gift shop).
 */
public class Gift extends LiveGift {
	private String desc;
	private String type;
	private String tag;
	private String friendly;
	private String allow_share = "0";
	private String allow_ask = "0";
	private String num = "1";
	private int indexFrom;

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getType() {
		return type;
	}

	public String getTag() {
		return tag;
	}

	public String getFriendly() {
		return friendly;
	}

	public String getAllow_share() {
		return allow_share;
	}

	public String getAllow_ask() {
		return allow_ask;
	}

	public String getNum() {
		return num;
	}

	public int getIndexFrom() {
		return indexFrom;
	}

	public void setIndexFrom(int indexFrom) {
		this.indexFrom = indexFrom;
	}

	/** The catalogue gift of a received-gift entry (its name and image). */
	public static Gift getGift(com.obdario.nearby.entity.MyGift myGift) {
		Gift gift = new Gift();
		gift.setName(myGift.getName());
		gift.setImage(myGift.getImage());
		return gift;
	}
}
