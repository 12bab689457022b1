/*
 * A FrameLayout that reports every touch it is given as consumed, so its parent treats events as
 * handled even when no child used them.
 */
package com.obdario.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class NotThroughFrameLayout extends FrameLayout {
	public NotThroughFrameLayout(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
	}

	public NotThroughFrameLayout(Context context, AttributeSet attr) {
		this(context, attr, 0);
	}

	public NotThroughFrameLayout(Context context) {
		this(context, null, 0);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Children still get the event first; the true result ignores whatever they returned.
		super.dispatchTouchEvent(ev);
		// 将touch事件消耗，在消息中心不传递
		return true;
	}
}
