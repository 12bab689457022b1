package com.jalreren.views.user.application;

import android.os.Handler;
import android.os.Message;

import com.cysabex.control.info.MakeMoreLiaoDouInfo;
import com.cysabex.tool.AppTool;

import java.util.ArrayList;

/**
 * 消息 1: 软件列表 (obj) 显示到列表; 2: 取列表失败 (obj 原因). 两者都关闭加载提示.
 */
class GoodsSoftwareHandler extends Handler {
	final View_Make_Goods_Software view;

	GoodsSoftwareHandler(View_Make_Goods_Software view) {
		this.view = view;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		if (view.goodsData == null) return;
		if (view.loadToast != null) view.loadToast.Cancal();
		if (msg.what == 1 && msg.obj != null) {
			view.goodsData.clear();
			view.goodsData.addAll((ArrayList<MakeMoreLiaoDouInfo>) msg.obj);
			view.softwareAdapter.Notifiy(view.goodsData);
		} else if (msg.what == 2 && msg.obj != null) {
			AppTool.showErrorMsg(view.getBaseActivity(), msg.obj.toString());
		}
	}
}
