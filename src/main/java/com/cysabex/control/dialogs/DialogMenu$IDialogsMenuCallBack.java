/*
 * Callback that DialogMenu calls with a menu id, itself, the tapped view and a payload.
 */
package com.cysabex.control.dialogs;

public interface DialogMenu$IDialogsMenuCallBack {
	public void CallBack(int menuId, DialogMenu dialogMenu, Object sender,
			Object e);
}
