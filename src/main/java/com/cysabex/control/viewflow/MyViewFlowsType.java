/*
 * Lists the content kinds a flow child can show, each with a fixed integer code. valueOfDefault
 * maps a code back by a linear search over values() and returns NONE for any unmatched code, such
 * as 0.
 */
package com.cysabex.control.viewflow;

public enum MyViewFlowsType {

	NONE(-1),
	DefaultFace(1),
	BigFace1(2),
	BigFace2(3),
	DefaultGift(4),
	ChatMenu_Full(5),
	ChatMenu_Base(6),
	ChatMenu_CutGift(7),
	ChatMenu_CutVideo_Voice(8),
	ChatMenu_CutVideoOnly(9),
	AlbumInfo(10),
	DefaultGifFace(11);
	
	
	private int code = -1;
	
	MyViewFlowsType(int paramCode) {
		this.code = paramCode;
	}

	public int getCode() {
		return code;
	}

	public static MyViewFlowsType valueOfDefault(int paramCode) {
		for(MyViewFlowsType t: MyViewFlowsType.values()) {
			if(t.getCode() == paramCode) {
				return t;
			}
		}
		return MyViewFlowsType.NONE;
	}
}
