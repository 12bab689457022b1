package com.cysabex.control;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.Map;

/**
 * 容器按下时把各子视图切到按下的背景 (文字子视图切到按下的颜色), 松开后复原. 不消费事件.
 */
class SelectorTouchListener implements View.OnTouchListener {
	final ViewSelector selector;

	SelectorTouchListener(ViewSelector selector) {
		this.selector = selector;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			apply(true);
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			apply(false);
		}
		return false;
	}

	private void apply(boolean pressed) {
		for (Map<View, Integer[]> state : selector.childStates) {
			for (Map.Entry<View, Integer[]> entry : state.entrySet()) {
				View child = entry.getKey();
				if (child == null) {
					continue;
				}
				Integer res = entry.getValue()[pressed ? 1 : 0];
				if (res != null) {
					child.setBackgroundResource(res);
				} else if (child instanceof TextView) {
					Integer color = pressed ? selector.pressedColor : selector.normalColor;
					if (color == null) {
						color = pressed ? ViewSelector.DEFAULT_COLOR_PRESSED : ViewSelector.DEFAULT_COLOR_NORMAL;
					}
					((TextView) child).setTextColor(color);
				}
			}
		}
	}
}
