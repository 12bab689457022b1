package com.jalreren.views.user.application;

import android.os.Handler;
import android.os.Message;

import com.cysabex.control.info.MakeMoreLiaoDouInfo;

import java.util.ArrayList;

/**
 * 消息 1: 赚取方式的列表 (obj) 显示到列表.
 */
class MoreLiaoDouHandler extends Handler {
	final View_Make_More_LiaoDou view;

	MoreLiaoDouHandler(View_Make_More_LiaoDou view) {
		this.view = view;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		if (msg.what != 1 || msg.obj == null) return;
		view.liaodouList.clear();
		view.liaodouList.addAll((ArrayList<MakeMoreLiaoDouInfo>) msg.obj);
		view.liaodouAdapter.Notifiy(view.liaodouList);
	}
}
