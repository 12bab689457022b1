/*
 * ListView that passes every touch event to a GestureDetector. When the detector consumes an
 * event, the list marks the gesture as bouncing and notifies ScrollOverListener. On release or
 * cancel it snaps back with an animation. Every event still reaches the normal ListView dispatch.
 */
package com.cysabex.control;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;

import com.cysabex.event.FastCallBack;

/**
 * listview弹性滚动控件
 * */
public class BounceListView extends ListView
{
	/**
	 * Called with 0 or 1 and this list each time the detector consumes an event; it may stay null.
	 */
	public FastCallBack ScrollOverListener;
	/* 手势是否被识别为滚动 */
	boolean isBouncing = false;
	int scrollOffset;
	int lastTouchY;
	/* 为1时回调参数为0，否则为1 */
	public int IsOverModel = 0;
	GestureDetector gestureDetector = new GestureDetector(new BounceGestureListener(this));
	private Context context;

	public BounceListView(Context context)
	{
		super(context);
		this.context=context;
		initView();
	}

	public BounceListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context=context;
		initView();
	}

	public BounceListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.context=context;
		initView();
	}
	
	private void initView()
	{
		this.setCacheColorHint(Color.TRANSPARENT);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		// Reset on every event before the detector runs, so the callback argument is 1 unless the
		// gesture listener sets IsOverModel to 1 during onTouchEvent; a value of 1 gives 0.
		IsOverModel = 0;
		int action = event.getAction();
		if ((action == MotionEvent.ACTION_UP) || (action == MotionEvent.ACTION_CANCEL))
		{
			if (isBouncing)
				isBouncing = false;
		}
		// The detector's result sets the bouncing flag for this event, even overriding the reset
		// above for up and cancel.
		if (!gestureDetector.onTouchEvent(event))
		{
			isBouncing = false;
		}
		else
		{
			if (ScrollOverListener != null) {
				ScrollOverListener.callback(IsOverModel == 1 ? 0 : 1, this);
			}
			isBouncing = true;
		}

		// On release the list is scrolled back to 0,0. It then slides from an offset equal to the
		// clipped top of its visible rect back to place over 1000 ms.
		if ((action == MotionEvent.ACTION_UP) || (action == MotionEvent.ACTION_CANCEL))
		{
			Rect rect = new Rect();
			this.getLocalVisibleRect(rect);
			TranslateAnimation localTranslateAnimation = new TranslateAnimation(0.0F, 0.0F, -rect.top, 0.0F);
			localTranslateAnimation.setDuration(1000L);
			this.startAnimation(localTranslateAnimation);
			this.scrollTo(0, 0);
		}
		return super.dispatchTouchEvent(event);
	}
}
