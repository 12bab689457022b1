package com.jalreren.views.pay;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;
import com.cysabex.tool.MediaManager;
import com.cysabex.tool.MediaManager.FileType;
import com.cysabex.tool.MediaManager.MediaModel;

/**
 * 后台线程: 取这个特权分类 (proId) 的商品, 结果交给 CommodityHandler (消息 1).
 */
class CommodityLoadListener implements CallBackListener {
	final View_Pay_Privilege_Commodity view;

	CommodityLoadListener(View_Pay_Privilege_Commodity view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		String savePath = MediaManager.GetModelFullDir(MediaModel.Customize, FileType.Text) + "payprivilege_" + view.proId + ".xml";
		EventArges result = Pay_LiaoDou.getPayPrivilegeComm(view.proId, savePath);
		view.handler.obtainMessage(1, result).sendToTarget();
	}
}
