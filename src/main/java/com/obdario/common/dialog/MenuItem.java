/*
 * A plain data holder for one menu row: an id, texts, an icon and state flags, all public and set
 * directly.
 */
package com.obdario.common.dialog;

import android.graphics.drawable.Drawable;

public class MenuItem {
	public int itemId = 0;
	public String text = "";// 文本
	public String subText = "";// 子文本
	
	public int iconResId = 0;// 图片资源ID
	public Drawable icon = null;// 图片
	
	public boolean selected = false;// 当前是否被选中
	public boolean enabled = true;
	
	public boolean visible = true;
	public CustomzieHelp.AppNewTipType newTip = CustomzieHelp.AppNewTipType.NONE;
	public long timestamp = 0;
	
	public MenuItem(int itemId,String text) {		
		Boolean checked = false;
		this.itemId = itemId;
		this.text = text;
		// The constructor sets the sub text to null rather than keeping the field's empty default.
		subText = null;
		icon = null;
		checked.booleanValue();
	}
}
