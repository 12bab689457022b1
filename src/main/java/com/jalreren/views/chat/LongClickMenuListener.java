package com.jalreren.views.chat;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.cysabex.control.dialogs.DialogMenu;
import com.cysabex.control.dialogs.DialogMenu$IDialogsMenuCallBack;
import com.cysabex.dal.DB_Messages.MessageInfo;

/** 消息长按菜单 (tag 消息, tag2 位置): 0 重发, 1 复制, 2 保存, 3 删除 */
class LongClickMenuListener implements DialogMenu$IDialogsMenuCallBack {
	final View_Chating view;

	LongClickMenuListener(View_Chating view) {
		this.view = view;
	}

	@Override
	public void CallBack(int menuId, DialogMenu dialogMenu, Object sender, Object e) {
		dialogMenu.cancel();
		if (!(dialogMenu.getTag() instanceof MessageInfo)) return;
		MessageInfo msg = (MessageInfo) dialogMenu.getTag();
		int index = dialogMenu.getTag2() instanceof Integer ? (Integer) dialogMenu.getTag2() : -1;
		switch (menuId) {
		case 0:
			view.resendMessage(msg);
			break;
		case 1:
			ClipboardManager clipboard = (ClipboardManager) view.getBaseActivity().getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setPrimaryClip(ClipData.newPlainText(null, msg.body));
			break;
		case 2:
			view.saveMessageMedia(msg._ID);
			break;
		case 3:
			view.deleteMessage(msg, index, false);
			break;
		default:
			break;
		}
	}
}
