package com.cysabex.control;

import android.view.MotionEvent;
import android.view.View;

/**
 * 圆形图标按钮的触摸: 可用时按下显示第二图标, 松开复原; 在按钮内松开时以 0 和按钮回调 ViewCallBack.
 */
class ButtonTouchListener implements View.OnTouchListener {
	final RoundIcoButtom button;

	ButtonTouchListener(RoundIcoButtom button) {
		this.button = button;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (!button.enabled) {
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (button.secondaryIconResId != 0) {
				button.iconView.setImageResource(button.secondaryIconResId);
			}
			button.textView.setTextColor(button.getResources().getColor(button.textColorDisabled));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			button.iconView.setImageResource(button.iconResId);
			button.textView.setTextColor(button.getResources().getColor(button.textColorNormal));
			boolean inside = event.getX() >= 0 && event.getY() >= 0 && event.getX() <= v.getWidth() && event.getY() <= v.getHeight();
			if (event.getAction() == MotionEvent.ACTION_UP && inside && button.ViewCallBack != null) {
				button.ViewCallBack.callback(0, button);
			}
			break;
		}
		return true;
	}
}
