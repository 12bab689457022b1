package com.obdario.chat.view.viewflow;

/**
 * What a page of the face / menu pager shows. The code travels in item-click events and is
 * mapped back with valueOfDefault.
 */
public enum MyViewFlowsType {

	NONE(-1),
	DefaultFace(1),
	DefaultFace2(16),
	BigFace(2),
	BigFace1(3),
	BigFace2(5),
	DefaultGift(4),
	ChatMenu_Base(6),
	DefaultGifFace(11),
	DefaultGifFace2(13),
	WXFace(12),
	GIF_FACE(14),
	GIF_FACE_ESV(15);

	private int code = -1;

	MyViewFlowsType(int paramCode) {
		this.code = paramCode;
	}

	public int getCode() {
		return code;
	}

	/**
	 * Maps a code back to its type. Unknown codes give NONE instead of throwing.
	 */
	public static MyViewFlowsType valueOfDefault(int paramCode) {
		for (MyViewFlowsType t : MyViewFlowsType.values()) {
			if (t.getCode() == paramCode) {
				return t;
			}
		}
		return MyViewFlowsType.NONE;
	}
}
