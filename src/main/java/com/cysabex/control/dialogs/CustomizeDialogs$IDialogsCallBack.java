/*
 * Callback type held by CustomizeDialogs for a button command, with the sending dialog, a
 * parameter and a tag.
 */
package com.cysabex.control.dialogs;

import com.cysabex.util.SystemEnum;
import com.cysabex.util.SystemEnum.DialogPick;

/**
 * 对话框按钮动作回调接口
 *
 */

public interface CustomizeDialogs$IDialogsCallBack {
	public void EventActivated(SystemEnum.DialogPick dialogCmdID,CustomizeDialogs sender,Object para,Object tag);
}
