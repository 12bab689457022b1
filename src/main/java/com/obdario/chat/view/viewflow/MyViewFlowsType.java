package com.obdario.chat.view.viewflow;

/**
 * What a page of the face / menu pager shows. The code travels in item-click events and is
 * mapped back with valueOfDefault. The order matters: MyViewFlowsChild picks the page view by
 * ordinal (1-3 and 11-14 face grids, 5-9 menu grids; FaceListControl fills 11 DefaultGifFace,
 * 12 DefaultFace2, 13 DefaultGifFace2 and 14 WXFace).
 */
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
	DefaultGifFace(11),
	DefaultFace2(12),
	DefaultGifFace2(13),
	WXFace(14),
	GIF_FACE(16),
	GIF_FACE_ESV(17);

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
