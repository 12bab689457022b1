package com.jalreren.views.pay;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;
import com.cysabex.tool.MediaManager;
import com.cysabex.tool.MediaManager.FileType;
import com.cysabex.tool.MediaManager.MediaModel;

/**
 * 后台线程: 取特权列表, 结果交给 PrivilegeHandler (消息 1).
 */
class PrivilegeLogicListener implements CallBackListener {
	final View_Pay_Privilege view;

	PrivilegeLogicListener(View_Pay_Privilege view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		String savePath = MediaManager.GetModelFullDir(MediaModel.Customize, FileType.Text) + "payprivilege.xml";
		EventArges result = Pay_LiaoDou.getPayPrivilegeInfo(savePath);
		view.handler.obtainMessage(1, result).sendToTarget();
	}
}
