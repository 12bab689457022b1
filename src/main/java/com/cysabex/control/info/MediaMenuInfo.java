/*
 * Playable media entry with a drawable resource id, a name, an id and a visibility flag.
 */
package com.cysabex.control.info;

/** 这是播放的对象 */
public class MediaMenuInfo {
	/**
	 * Stays -1 when the no-argument or two-argument constructor is used.
	 */
	public int m_resourceID = -1;
	public String m_MediaName = "";
	public int m_MidiaId = 0;
	// 默认隐藏
	public boolean m_IsShow = false;

	public MediaMenuInfo() {
		super();
	}

	public MediaMenuInfo(int resourceID, String MediaName, int MidiaId, boolean isShow) {
		super();
		this.m_resourceID = resourceID;
		this.m_MediaName = MediaName;
		this.m_MidiaId = MidiaId;
		this.m_IsShow = isShow;
	}
	public MediaMenuInfo(String mediaName, int MidiaId) {
		super();
		this.m_MediaName = mediaName;
		this.m_MidiaId = MidiaId;
	}

}
