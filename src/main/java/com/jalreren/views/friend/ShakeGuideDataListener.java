package com.jalreren.views.friend;

import android.os.Looper;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.EventArges;

/**
 * 摇一摇提示数据的请求. 代码中没有这个服务器接口, 所以按请求失败处理: 没有数据可解析,
 * 界面线程 (消息 0) 显示错误对话框.
 */
class ShakeGuideDataListener implements CallBackListener {
	final View_SnsScene_ShakeGuide view;

	ShakeGuideDataListener(View_SnsScene_ShakeGuide view) {
		this.view = view;
	}

	@Override
	public void EventActivated(EventArges eventParameters) {
		if (Looper.myLooper() == Looper.getMainLooper()) return;
		view.handler.sendEmptyMessage(0);
	}
}
