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
 * 后台线程: 先显示上次保存的列表, 再从服务器取新的; 每份列表交给 MoreLiaoDouHandler (消息 1).
 */
class MoreLiaoDouLoadCallBack implements CallBackListener {
	final View_Make_More_LiaoDou view;

	MoreLiaoDouLoadCallBack(View_Make_More_LiaoDou view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		String filePath = MediaManager.GetModelFullDir(MediaModel.Customize, FileType.Text) + "more_liaodou.xml";
		ArrayList<MakeMoreLiaoDouInfo> cached = SoftWareToServer.getMoreLiaoDou(filePath);
		if (cached != null) {
			view.uiHandler.obtainMessage(1, cached).sendToTarget();
		}
		EventArges result = SoftWareToServer.getMoreLiaoDouToSerivce(filePath);
		if (Boolean.TRUE.equals(result.getSender()) && result.getEventAges() instanceof ArrayList) {
			view.uiHandler.obtainMessage(1, result.getEventAges()).sendToTarget();
		}
	}
}
