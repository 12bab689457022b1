/*
 * Settings list row with a type, a title and an icon given either as a resource id or a path, plus
 * an id, share URL, top flag, URL icon and a new marker.
 */
package com.cysabex.control.info;

public class SettingListItemInfo {
	/* item 的ID */
	public int m_ItemType = 0;
	/* item 的标题 sh */
	public String m_ItemText = "";
	/* 设置的图标 recourceId */
	public int m_IconSource = 0;
	/* 其他多个*/
	public String m_IconPath;
	public int m_Itemid;
	public String m_Shareurl;
	public int m_IsTop;
	public String m_IconurlPath;
	/* 是否是新的 */
	public Boolean m_IconNew = false;

	public SettingListItemInfo() {
		super();
	}
	/**
	 * The boolean is autoboxed into m_IconNew, and m_IconPath stays null here; the other
	 * constructor instead leaves m_IconSource at 0.
	 */
	public SettingListItemInfo(int mItemType, String mItemText, int mIconSource, boolean mIconNew) {
		super();
		this.m_ItemType = mItemType;
		this.m_ItemText = mItemText;
		this.m_IconSource = mIconSource;
		this.m_IconNew = mIconNew;
	}
	public SettingListItemInfo(int mItemType, String mItemText, String mIconPath, boolean mIconNew) {
		super();
		this.m_ItemType = mItemType;
		this.m_ItemText = mItemText;
		this.m_IconPath = mIconPath;
		this.m_IconNew = mIconNew;
	}
}
