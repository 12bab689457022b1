package com.cysabex.control.adapter;

import android.view.View;
import android.widget.ImageView;

import com.cysabex.dal.DB_Messages.MessageInfo;

/**
 * 发送中的消息: 500 毫秒后仍未发出时显示加载图标, 之后每 500 毫秒检查一次, 直到状态离开 0 或被销毁.
 * 行被重新绑定时换到新的图标上.
 */
class ItemTimer implements Runnable {
	final ChatingAdapter adapter;
	final MessageInfo messageInfo;
	ImageView loadingIcon;
	private boolean destroyed = false;
	private boolean shown = false;

	ItemTimer(ChatingAdapter adapter, MessageInfo messageInfo, ImageView loadingIcon) {
		this.adapter = adapter;
		this.messageInfo = messageInfo;
		this.loadingIcon = loadingIcon;
	}

	@Override
	public void run() {
		if (destroyed || messageInfo.state != 0) {
			return;
		}
		shown = true;
		loadingIcon.setVisibility(View.VISIBLE);
		adapter.handler.postDelayed(this, 500);
	}

	void updateView(ImageView icon) {
		this.loadingIcon = icon;
		icon.setVisibility(shown && !destroyed ? View.VISIBLE : View.GONE);
	}

	void Destroy() {
		destroyed = true;
		adapter.handler.removeCallbacks(this);
	}
}
