package com.jalreren.views.user.application;

import com.cysabex.contacts.server.SoftWareToServer;
import com.cysabex.control.info.MakeMoreLiaoDouInfo;
import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;
import com.cysabex.tool.MediaManager;
import com.cysabex.tool.MediaManager.FileType;
import com.cysabex.tool.MediaManager.MediaModel;

import java.util.ArrayList;

/**
 * 后台线程: 先显示上次保存的精品软件列表, 再从服务器取新的 (GoodsSoftwareHandler 消息 1, 失败为 2).
 */
class GoodsSoftwareLoadCallBack implements CallBackListener {
	final View_Make_Goods_Software view;

	GoodsSoftwareLoadCallBack(View_Make_Goods_Software view) {
		this.view = view;
	}

	static String getFilePath() {
		return MediaManager.GetModelFullDir(MediaModel.Customize, FileType.Text) + "hot_software.xml";
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		ArrayList<MakeMoreLiaoDouInfo> cached = SoftWareToServer.getMoreLiaoDou(getFilePath());
		if (cached != null) {
			view.uiHandler.obtainMessage(1, cached).sendToTarget();
		}
		loadFromServer(view);
	}

	static void loadFromServer(View_Make_Goods_Software view) {
		EventArges result = SoftWareToServer.getHotSoftWare(getFilePath());
		if (Boolean.TRUE.equals(result.getSender())) {
			view.uiHandler.obtainMessage(1, result.getEventAges()).sendToTarget();
		} else {
			view.uiHandler.obtainMessage(2, result.getEventAges()).sendToTarget();
		}
	}
}
