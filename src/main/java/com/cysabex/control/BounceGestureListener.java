package com.cysabex.control;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 列表在顶部继续下拉或在底部继续上拉时识别为弹性滚动: 列表随手指移动一半的距离.
 * 顶部下拉时 IsOverModel 为 1.
 */
class BounceGestureListener extends GestureDetector.SimpleOnGestureListener {
	final BounceListView list;

	BounceGestureListener(BounceListView list) {
		this.list = list;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		int count = list.getCount();
		boolean atTop = count == 0 || (list.getFirstVisiblePosition() == 0 && list.getChildAt(0) != null && list.getChildAt(0).getTop() >= 0);
		boolean atBottom = count == 0 || (list.getLastVisiblePosition() == count - 1 && list.getChildAt(list.getChildCount() - 1) != null
				&& list.getChildAt(list.getChildCount() - 1).getBottom() <= list.getHeight());
		if (atTop && distanceY < 0) {
			list.IsOverModel = 1;
		} else if (!(atBottom && distanceY > 0)) {
			return false;
		}
		list.scrollBy(0, (int) (distanceY / 2));
		return true;
	}
}
