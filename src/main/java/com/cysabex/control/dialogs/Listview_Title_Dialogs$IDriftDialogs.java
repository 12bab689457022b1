/*
 * Receives Listview_Title_Dialogs events: pick type, index or View.NO_ID, the dialog and the
 * tapped item.
 */
package com.cysabex.control.dialogs;

import com.cysabex.util.SystemEnum;
import com.cysabex.util.SystemEnum.DialogPick;

/**
 * 点击按钮的列表监听事件
 */
public interface Listview_Title_Dialogs$IDriftDialogs {
	public void EventActivated(SystemEnum.DialogPick clickType,
			int clickIndex, Listview_Title_Dialogs dialogSample, Object myClickItem);
}
