/*
 * Album photo record on a network image with owner name, save name, description, praise and tread
 * totals, the viewer's own counts, an order and a type.
 */
package com.cysabex.control.info;

public class UserAlbumInfo extends NetWorkImageInfoBase {
	public String m_ailiaoName = null;
	public String m_saveName = null;
	public String m_desc = null;
	public long m_praiseCount = 0;
	public long m_treadCount = 0;

	public long m_myPraiseCount = 0;
	public long m_myTreadCount = 0;

	public int m_ord = 0;
	public int m_type = 0;

	public UserAlbumInfo() {
		super();
	}

	public UserAlbumInfo(String ailiaoName, String saveName, long praiseCount) {
		super();
		this.m_ailiaoName = ailiaoName;
		this.m_saveName = saveName;
		this.m_praiseCount = praiseCount;
	}

}
