package com.jalreren.views.pay;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;
import com.cysabex.init.LoginUserSession;

/**
 * 后台线程: 取这张充值卡商品的说明, 交给 YiDongHandler (消息 1).
 */
class YiDongLogicListener implements CallBackListener {
	final View_Pay_YiDong_LiangTong view;

	YiDongLogicListener(View_Pay_YiDong_LiangTong view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		EventArges result = Pay_LiaoDou.getPayYidongLiangTInfo(view.productId, view.pageVal, LoginUserSession.UserName);
		view.handler.obtainMessage(1, result).sendToTarget();
	}
}
