package com.cysabex.control.info;

import com.cysabex.event.CallBackListener;

import java.util.List;

public class SystemMenuInfo {
	/* 这是menu对应的Id */
	public int Menu_Id = -1;
	public int Parent_Id = -1;
	public int group_id = -1;
	/* 这是菜单的第一行子 */
	public String MenuName = "";
	/* 这是menu对应的图片的 icoId */
	public int MenuIco = 0;
	// 这个菜单的事件回调
	public CallBackListener MenuEvent = null;
	// This is a custom tag
	// you could use it as an index for additional data,
	// relating to the same item in the List.
	public Object Tag1 = null;
	public Object Tag2 = null;
	public Object Tag3 = null;
	/* 是否可用,灰色 */
	public boolean Enabled = true;
	/* 是否可见 */
	public boolean Visibility = true;
	public List<SystemMenuInfo> Sub_Menu = null;// 扩展属性

	/**
	 * Note the parameter order: event comes before ico here, unlike in initFields.
	 */
	public SystemMenuInfo(int menuId, String menuName,CallBackListener event,int ico) {
		initFields(menuId, menuName, ico, event, null);
	}
	public SystemMenuInfo(int menuId, String menuName, int ico) {
		initFields(menuId, menuName, ico, null, null);
	}

	public SystemMenuInfo(int menuId, String menuName, CallBackListener event) {
		initFields(menuId, menuName, 0, event, null);
	}
	public SystemMenuInfo(int menuId, String menuName, CallBackListener event, Object tag) {
		initFields(menuId, menuName, 0, event, tag);
	}
	public SystemMenuInfo(int menuId, String menuName) {
		initFields(menuId, menuName, 0, null, null);
	}

	/**
	 * Leaves every field at its declared default, including Menu_Id -1.
	 */
	public SystemMenuInfo() {
	}

	/**
	 * Parent_Id, group_id and Sub_Menu are never set here. tag goes to Tag1 only, leaving Tag2 and
	 * Tag3 null.
	 */
	private void initFields(int menuId, String menuName, int ico, CallBackListener event, Object tag) {
		this.Menu_Id = menuId;
		this.MenuName = menuName;
		this.MenuIco = ico;
		this.MenuEvent = event;
		this.Tag1 = tag;
	}
}
