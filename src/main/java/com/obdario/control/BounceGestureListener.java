/*
 * Turns GestureDetector callbacks into an overscroll bounce for a BounceListView, and only
 * onScroll acts while the other callbacks decline the event. It shares state with the view: it
 * writes the view's lastState, touchState and scrollDirection fields and reads its touching flag,
 * which the view itself keeps.
 */
package com.obdario.control;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class BounceGestureListener implements GestureDetector.OnGestureListener
{

	BounceGestureListener(BounceListView listView)
	{
		super();
		this.listView = listView;
	}

	final BounceListView listView;

	@Override
	public boolean onDown(MotionEvent e)
	{

		return false;
	}

	@Override
	public void onShowPress(MotionEvent e)
	{

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e)
	{

		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		int visiblePosition = listView.getFirstVisiblePosition();
		int lastPosition = listView.getLastVisiblePosition();
		int totalItemCount = listView.getCount();
		// While a touch is flagged but the list is mid-way, with item 0 not first and the last
		// item not visible, the offset is reset and the gesture is declined.
		if (listView.touching && visiblePosition != 0 && lastPosition != totalItemCount - 1)
		{
			listView.scrollTo(0, 0);
			listView.scrollDirection = 0;
			return false;
		}
		View topChildView = listView.getChildAt(visiblePosition);
		if (!listView.touching)
			listView.lastState = (int) e2.getRawY();
		if (topChildView != null && (listView.touching || visiblePosition == 0 && topChildView.getTop() == 0 && distanceY < 0))
		{
			listView.scrollDirection = 1;

			// The offset is half the finger travel. With the anchor at y=400 and the finger at
			// 500, touchState is -100 and scrollTo(0, -50) pulls the content down 50 px.
			listView.touchState = listView.lastState - (int) e2.getRawY();
			listView.scrollTo(0, listView.touchState / 2);
			return true;
		}
		else
		{
			listView.scrollDirection = 0;
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e)
	{
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		return false;
	}
}
