package com.jalreren.views.pay;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;
import com.cysabex.tool.MediaManager;
import com.cysabex.tool.MediaManager.FileType;
import com.cysabex.tool.MediaManager.MediaModel;

/**
 * 后台线程: 取套餐列表 (fromType 2 为金币, 否则聊豆), 结果交给 LiaoDouHandler (消息 1).
 */
class LiaoDouLogicListener implements CallBackListener {
	final View_Pay_LiaoDou view;

	LiaoDouLogicListener(View_Pay_LiaoDou view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		int versionId = view.fromType == 2 ? 1 : 0;
		String savePath = MediaManager.GetModelFullDir(MediaModel.Customize, FileType.Text)
				+ (versionId == 1 ? "paycoin.xml" : "payliaodou.xml");
		EventArges result = Pay_LiaoDou.getPayLiaodouInfo(savePath, versionId);
		view.handler.obtainMessage(1, result).sendToTarget();
	}
}
