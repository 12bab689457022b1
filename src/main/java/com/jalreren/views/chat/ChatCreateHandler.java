package com.jalreren.views.chat;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;
import com.jalreren.views.ViewIntent;

/** 0 失败 (obj 原因), 1 建群成功 (obj 群 id: 打开群聊), 2 加成员成功 (通知群资料页) */
class ChatCreateHandler extends Handler {
	final View_Chat_Create view;

	ChatCreateHandler(View_Chat_Create view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			view.getBaseActivity().GetProgreeDialogs().dismiss();
		} catch (Exception e) {
			// not shown
		}
		if (msg.what == 0) {
			if (msg.obj != null) view.getBaseActivity().GetToast(false).SetShowText(msg.obj.toString()).Show(1);
			return;
		}
		if (msg.what == 1 && msg.obj instanceof Long) {
			ViewInstance.StartActivity(ViewEventTag.View_Chating, view.getBaseActivity(), ViewIntent.View_Chating((Long) msg.obj));
		} else if (msg.what == 2) {
			view.getBaseActivity().sendBroadcast(new Intent(View_MessageGroupInfo.MessageGroupNotince));
		}
		view.getBaseActivity().finish();
	}
}
