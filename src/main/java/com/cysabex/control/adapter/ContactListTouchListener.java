package com.cysabex.control.adapter;

import android.view.MotionEvent;
import android.view.View;

/**
 * 联系人行右侧的应用用户图标: 按下显示按下状态, 在图标上松开时以行的位置和该联系人回调 OnClickItemCheckChange.
 */
class ContactListTouchListener implements View.OnTouchListener {
	final ContactListAdapter adapter;

	ContactListTouchListener(ContactListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			v.setPressed(true);
			break;
		case MotionEvent.ACTION_UP:
			v.setPressed(false);
			int position = (Integer) v.getTag();
			boolean inside = event.getX() >= 0 && event.getY() >= 0 && event.getX() <= v.getWidth() && event.getY() <= v.getHeight();
			if (inside && adapter.OnClickItemCheckChange != null) {
				adapter.OnClickItemCheckChange.callback(position, adapter.getItem(position));
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			v.setPressed(false);
			break;
		}
		return true;
	}
}
