package com.obdario.more.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 可以左右滑动的列表：横向快速滑动时通知 OnFlingListener（向左 onFling，向右 onFlingRight）
 */
public class HSlidableListView extends ListView {

	public interface OnFlingListener {
		void onFling();

		void onFlingRight();
	}

	private OnFlingListener flingListener;
	private final GestureDetector detector;

	public HSlidableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (flingListener == null || Math.abs(velocityX) <= Math.abs(velocityY)) {
					return false;
				}
				if (velocityX < 0) {
					flingListener.onFling();
				} else {
					flingListener.onFlingRight();
				}
				return true;
			}
		});
	}

	public void setOnFlingListener(OnFlingListener listener) {
		this.flingListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		detector.onTouchEvent(ev);
		return super.onTouchEvent(ev);
	}
}
