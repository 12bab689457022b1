package com.jalreren.views.user.application;

import android.os.Handler;
import android.os.Message;

import com.cysabex.control.info.AppSoftwareBase;
import com.cysabex.util.List_HashMap;

/**
 * 消息 1: 下载过的软件 ({列表, 请求号}) 显示到列表.
 */
class UiHandler extends Handler {
	final View_Make_Software_Down_Manager view;

	UiHandler(View_Make_Software_Down_Manager view) {
		this.view = view;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		if (msg.what != 1 || !view.isAlive || view.appList == null) return;
		Object[] data = (Object[]) msg.obj;
		if (!Boolean.TRUE.equals(view.pendingIds.remove(data[1]))) return;
		if (view.loadingToast != null) view.loadingToast.Cancal();
		view.appList.clear();
		if (data[0] != null) view.appList.addAll((List_HashMap<Long, AppSoftwareBase>) data[0]);
		if (view.adapter != null) view.adapter.notifyDataSetChanged();
	}
}
