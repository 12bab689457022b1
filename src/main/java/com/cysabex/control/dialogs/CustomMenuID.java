package com.cysabex.control.dialogs;

/**
 * DialogMenu 的帮助图标和设置图标回调时用的菜单 id (与菜单项的 id 不重合).
 */
public class CustomMenuID {
	public static final int DialogMenuHelpMsg = -2001;
	public static final int DialogMenuSeeting = -2002;
}
