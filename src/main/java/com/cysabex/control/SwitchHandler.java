package com.cysabex.control;

import android.os.Handler;
import android.os.Message;

/**
 * 滑动动画结束后 (SlideAnimationListener 发来): 按滑动方向设定开关状态, 重置滑块, 刷新左右文字颜色.
 */
class SwitchHandler extends Handler {
	final SwitchChangeView view;

	SwitchHandler(SwitchChangeView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		// slideDirection 1 = 滑向左边 (开), 2 = 滑向右边 (关)
		view.setChecked(view.slideDirection == 1);
		view.updateLabelColors();
	}
}
