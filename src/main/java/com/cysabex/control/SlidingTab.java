package com.cysabex.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalreren.R;

/**
 * 来电接听滑块: 左边的接听把手向右拖过一半宽度触发 LEFT_HANDLE, 右边的拒接把手向左拖过一半触发 RIGHT_HANDLE.
 * m_canTabSlidin 为 false 时不能拖动.
 */
public class SlidingTab extends LinearLayout {
	public interface OnTriggerListener {
		int LEFT_HANDLE = 1;
		int RIGHT_HANDLE = 2;

		void onTrigger(View v, int whichHandle);
	}

	public boolean m_canTabSlidin = true;
	private final ImageView leftHandle;
	private final ImageView rightHandle;
	private final TextView leftHint;
	private final TextView rightHint;
	private OnTriggerListener triggerListener;
	private View grabbed = null;
	private float downX;

	public SlidingTab(Context context) {
		this(context, null);
	}

	public SlidingTab(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		leftHandle = new ImageView(context);
		leftHandle.setImageResource(R.drawable.ms_lt_call_answer);
		leftHint = new TextView(context);
		rightHint = new TextView(context);
		rightHint.setGravity(Gravity.RIGHT);
		rightHandle = new ImageView(context);
		rightHandle.setImageResource(R.drawable.sliding_tab_decline);
		LayoutParams hintParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
		addView(leftHandle);
		addView(leftHint, hintParams);
		addView(rightHint, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(rightHandle);
	}

	public void setLeftHintText(int resId) {
		leftHint.setText(resId);
	}

	public void setRightHintText(int resId) {
		rightHint.setText(resId);
	}

	/** 接听把手换成视频接听的图标 */
	public void setAnswerIcoToVideo() {
		leftHandle.setImageResource(R.drawable.sliding_tab_answer_video);
	}

	public void setOnTriggerListener(OnTriggerListener listener) {
		this.triggerListener = listener;
	}

	private static boolean hit(View v, float x, float y) {
		return x >= v.getLeft() && x <= v.getRight() && y >= v.getTop() && y <= v.getBottom();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return m_canTabSlidin;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!m_canTabSlidin) {
			return false;
		}
		float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = x;
			grabbed = hit(leftHandle, x, event.getY()) ? leftHandle : hit(rightHandle, x, event.getY()) ? rightHandle : null;
			return grabbed != null;
		case MotionEvent.ACTION_MOVE:
			if (grabbed == leftHandle) {
				leftHandle.setTranslationX(Math.max(0, x - downX));
			} else if (grabbed == rightHandle) {
				rightHandle.setTranslationX(Math.min(0, x - downX));
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int which = 0;
			if (grabbed == leftHandle && x - downX > getWidth() / 2) {
				which = OnTriggerListener.LEFT_HANDLE;
			} else if (grabbed == rightHandle && downX - x > getWidth() / 2) {
				which = OnTriggerListener.RIGHT_HANDLE;
			}
			leftHandle.setTranslationX(0);
			rightHandle.setTranslationX(0);
			grabbed = null;
			if (which != 0 && event.getAction() == MotionEvent.ACTION_UP && triggerListener != null) {
				triggerListener.onTrigger(this, which);
			}
			return true;
		}
		return false;
	}
}
