package com.jalreren.views.pay;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.cysabex.event.EventArges;

/**
 * 消息 1: 商品说明 (EventArges) 显示在网页中; 3: 充值失败 (obj 原因); 4: 充值成功 (obj 提示), 关闭页面.
 */
class YiDongHandler extends Handler {
	final View_Pay_YiDong_LiangTong view;

	YiDongHandler(View_Pay_YiDong_LiangTong view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			EventArges info = (EventArges) msg.obj;
			if (Boolean.TRUE.equals(info.getSender()) && info.getEventAges() != null) {
				view.webView.loadDataWithBaseURL(null, info.getEventAges().toString(), "text/html", "utf-8", null);
			}
			break;
		case 3:
			view.getBaseActivity().GetProgreeDialogs().dismiss();
			view.hintText.setText(msg.obj == null ? "" : msg.obj.toString());
			view.hintText.setVisibility(View.VISIBLE);
			break;
		case 4:
			view.getBaseActivity().GetProgreeDialogs().dismiss();
			if (msg.obj != null) {
				view.getBaseActivity().GetToast(true).SetShowText(msg.obj.toString()).Show(1);
			}
			view.getBaseActivity().finish();
			break;
		default:
			break;
		}
	}
}
