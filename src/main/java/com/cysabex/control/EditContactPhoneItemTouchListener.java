package com.cysabex.control;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 类型区的按下效果: 按下时显示该行位置的背景并把图标和标签置为按下状态, 松开后复原. 不消费事件.
 */
class EditContactPhoneItemTouchListener implements View.OnTouchListener {
	final EditContactPhoneItem item;
	final int resId;
	final ImageView imageView;
	final TextView label;

	EditContactPhoneItemTouchListener(EditContactPhoneItem item, int resId, ImageView imageView, TextView label) {
		this.item = item;
		this.resId = resId;
		this.imageView = imageView;
		this.label = label;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			v.setBackgroundResource(resId);
			imageView.setPressed(true);
			label.setPressed(true);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			v.setBackgroundDrawable(null);
			imageView.setPressed(false);
			label.setPressed(false);
			break;
		}
		return false;
	}
}
