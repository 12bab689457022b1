/*
 * Receives the button pick type and the GiftShowDialogs it came from.
 */
package com.cysabex.control.dialogs;

import com.cysabex.util.SystemEnum;
import com.cysabex.util.SystemEnum.DialogPick;

/**
 * 点击按钮的列表监听事件
 */
public interface GiftShowDialogs$IGiftShowDialogs {
	public void EventActivated(SystemEnum.DialogPick clickType,final GiftShowDialogs dialogSample);
}
