/*
 * Describes one dialog menu row: an id, one or two text lines, optional colour and icon resource
 * ids, flags, a countdown and three free tags. Shorter constructors chain to a four-argument or
 * five-argument form. The colour setters return this, so calls can be chained. Countdown items
 * start disabled.
 */
package com.cysabex.control.info;

import com.cysabex.tool.AppNewSetting;
import com.cysabex.tool.AppNewSetting.AppNewTipType;

public class DialogsMenuItemInfo {
	/* 这是menu对应的Id */
	public int MenuId = 0;
	/* 这是菜单的第一行子 */
	public String MenuOneText = "";
	/* 这是菜单的第二行字 */
	public String MenuTwoText = "";

	// 0 表示没有
	public int OneTextColorResId = 0;
	public int TwoTextColorResId = 0;

	// 0表示没有
	public int DialIcoResId = 0;
	/* 是否显示第二行字 */
	public boolean ShowTwoText = false;
	// 是否点击取消框
	public boolean CanOnClickCancel = true;
	public boolean Enabled = true;

	// 0表示不启用
	public long CountDownTimer = 0;
	// 是否有这个状态提示 ,网络是否在维护中。
	public AppNewSetting.AppNewTipType m_netTipType = AppNewSetting.AppNewTipType.NONE;

	// This is a custom tag you can use for your item
	// you could use it as an index for additional data relating to the same item in the List.
	public Object Tag1 = null;
	public Object Tag2 = null;
	public Object Tag3 = null;

	/**
	 * Leaves ShowTwoText false even when string2 is given, so a caller that wants the second line
	 * shown must set it.
	 */
	public DialogsMenuItemInfo(int menuId, String string, String string2, int DialIcoResId) {
		this.MenuId = menuId;
		this.MenuOneText = string;
		this.MenuTwoText = string2;
		this.DialIcoResId = DialIcoResId;
	}
	public DialogsMenuItemInfo(int menuId, String string) {
		this(menuId, string, null, 0);
	}
	public DialogsMenuItemInfo(int menuId, String string, int DialIcoResId) {
		this(menuId, string, null, DialIcoResId);
	}
	public DialogsMenuItemInfo(int menuId, String string, String string2) {
		this(menuId, string, string2, 0);
	}

	public DialogsMenuItemInfo SetOneTextColor(int oneTextColor) {
		OneTextColorResId = oneTextColor;
		return this;
	}

	public DialogsMenuItemInfo SetTwoTextColor(int twoTextColor) {
		TwoTextColorResId = twoTextColor;
		return this;
	}

	/**
	 * Delegates to both single setters; per the field comment, 0 for either means no colour.
	 */
	public DialogsMenuItemInfo SetTextColor(int oneTextColor, int twoTextColor) {
		SetOneTextColor(oneTextColor);
		SetTwoTextColor(twoTextColor);
		return this;
	}
	public DialogsMenuItemInfo(int menuId, String string, long countDownTimer) {
		this(menuId, string, null, 0, countDownTimer);
	}
	// 倒计时菜单项初始为不可用
	public DialogsMenuItemInfo(int menuId, String string, String string2, int DialIcoResId,long countDownTimer) {
		this.MenuId = menuId;
		this.MenuOneText = string;
		this.MenuTwoText = string2;
		this.DialIcoResId = DialIcoResId;
		this.CountDownTimer = countDownTimer;
		// Only this constructor clears Enabled, so an item built here starts disabled even when
		// countDownTimer is 0.
		this.Enabled = false;
	}
	/**
	 * Uses -1000 as the menu id, so the cancel row can be recognised by that id.
	 */
	public static DialogsMenuItemInfo getCancelMenuListItem() {
		return getCancelMenuListItem(-1000);
	}

	public static DialogsMenuItemInfo getCancelMenuListItem(int menuId) {
		return new DialogsMenuItemInfo(menuId, "取消");
	}
}
