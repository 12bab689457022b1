/*
 * Gives BounceListView a pull-down bounce at the top of the list. During a scroll it moves the
 * list by half of the finger's travel. It writes the list's touchHandled-dependent touchState,
 * lastX and lastY fields, which the list reads. The other gesture callbacks do nothing and return
 * false.
 */
package com.obdario.chat.view;

import android.view.GestureDetector.OnGestureListener;
import android.view.MotionEvent;
import android.view.View;

class BounceGestureListener implements OnGestureListener {

	final BounceListView listView;
	
	BounceGestureListener(BounceListView list) {
		listView = list;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	/**
	 * 列表顶部下拉时的回弹滚动
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		int cachedIndex = listView.getFirstVisiblePosition();

		int lastVisibleIndex = listView.getLastVisiblePosition();
		
		int count = listView.getCount();
		
		// While handling, if the list is at neither end, the scroll offset and touchState are
		// reset and the gesture is declined.
		if (listView.touchHandled && cachedIndex != 0 && lastVisibleIndex !=  (count - 1) ) {
			listView.scrollTo(0, 0);
			listView.touchState = 0;
			return false;
		}

		View cachedView = listView.getChildAt(cachedIndex);
		
		// Until handling starts, lastX keeps being updated to the current raw Y, so the drag is
		// measured from the last pre-bounce point.
		if ( !listView.touchHandled )
		{
			listView.lastX = (int)e2.getRawY();
		}
		
		// Bouncing starts only when the first item sits flush at the top and the finger moves down
		// (negative distanceY).
		if (cachedView != null && 
				( listView.touchHandled || (cachedIndex == 0 && cachedView.getTop() == 0 && distanceY < 0) ) ) 
		{
			listView.touchState = 1;
			listView.lastY = listView.lastX - (int)e2.getRawY();
			//simple bouncy effect
			listView.scrollTo(0, listView.lastY/2);
			return true;
		}
		listView.touchState = 0;
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

}
