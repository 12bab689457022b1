/*
 * A ViewPager whose scrollTo can be switched off: while setScanScroll(false) is in effect, each
 * scrollTo call is logged and ignored, so the pager keeps its current scroll position.
 */
package com.obdario.live.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.obdario.control.tools.AppLogs;

public class CustomViewPager extends ViewPager {

	private boolean scanScrollEnabled = true;

	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void scrollTo(int x, int y) {
		AppLogs.printLog(5, "Dana", "scrollTo:" + scanScrollEnabled);

		if (scanScrollEnabled) {
			super.scrollTo(x, y);
		}
	}

	public void setScanScroll(boolean isScroll) {
		this.scanScrollEnabled = isScroll;
	}
}
