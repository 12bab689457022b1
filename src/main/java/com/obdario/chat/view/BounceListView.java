/*
 * A ListView that passes every touch event to a GestureDetector and reports each handled gesture
 * to an optional touchListener. When a touch is released or cancelled, it plays a 1000 ms slide
 * back and scrolls to the top. touchState is reset to 0 before the detector runs. The callback
 * gets 0 if touchState reads 1 after detection and 1 otherwise, and it gets this view as data.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;

import com.obdario.control.async.EventCallback;

public class BounceListView extends ListView {

	int lastX;
	int lastY;

	public EventCallback touchListener;

	boolean touchHandled = false;

	public int touchState = 0;
	GestureDetector gestureDetector = new GestureDetector(new BounceGestureListener(this));

	public BounceListView(Context context) {
		super(context);
		// A transparent cache color hint stops ListView from filling its background with a solid
		// color while scrolling.
		setCacheColorHint(Color.TRANSPARENT);
	}

	public BounceListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setCacheColorHint(Color.TRANSPARENT);
	}

	public BounceListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setCacheColorHint(Color.TRANSPARENT);
	}

	/**
	 * 反弹效果 获取列表可见区域大小
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Cleared at the start of each dispatch, so a value only matters for the event being
		// handled now.
		touchState = 0;
		int action = ev.getAction();
		if ((action == MotionEvent.ACTION_UP)
				|| (action == MotionEvent.ACTION_CANCEL)) {
			if (touchHandled) {
				touchHandled = false;
			}
		}
		// The detector sees every event, including the up and cancel that end a gesture, so it can
		// finish its own tracking.
		if (!this.gestureDetector.onTouchEvent(ev)) {
			touchHandled = false;
		} else {
			if (touchListener != null) {
				touchListener.onEvent((touchState == 1) ? 0 : 1, this);
			}
			touchHandled = true;
		}
		if ((action == MotionEvent.ACTION_UP)
				|| (action == MotionEvent.ACTION_CANCEL)) {
			Rect localRect = new Rect();
			getLocalVisibleRect(localRect);

			// On release, starts a 1000 ms slide from -top of the visible rect back to 0.
			// For example, top 40 starts 40 px up.
			TranslateAnimation animation = new TranslateAnimation(0, 0,
					-localRect.top, 0);
			animation.setDuration(1000);
			startAnimation(animation);

			// Resets the scroll offset at once; the animation started above shows the movement
			// back.
			scrollTo(0, 0);
		}
		// The event always reaches ListView as well, so normal scrolling and item clicks work
		// whatever the detector returned.
		return super.dispatchTouchEvent(ev);
	}
}
