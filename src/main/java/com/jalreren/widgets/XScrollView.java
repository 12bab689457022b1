/*
 * Extends ScrollView with two hooks. One optional listener receives every scroll-position change
 * after the framework has handled it. A flag can stop the view from auto-scrolling to bring a
 * focused or newly added child on screen.
 */
package com.jalreren.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class XScrollView extends ScrollView {
	public XScrollView(Context context) {
		super(context);
	}

	public XScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private OnScrollChangedListener scrollChangedListener;

	public void setOnScrollChangedListener(OnScrollChangedListener l) {
		scrollChangedListener = l;
	}

	public interface OnScrollChangedListener {
		void onScrollChanged(int l, int t, int oldl, int oldt);
	}

	// 某个子view获取焦点，scrollview就会滚动并将view向下移到滚动条以下
	// 重写下面方法，在addview之前调用setScrollEnableWhenChildAdded(false);即可解决这个问题
	private boolean scrollEnabled = true;

	@Override
	protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
		if (scrollEnabled) {
			return super.computeScrollDeltaToGetChildRectOnScreen(rect);
		} else {
			return 0;
		}
	}

	public void setScrollEnableWhenChildAdded(boolean enabled) {
		scrollEnabled = enabled;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollChangedListener != null) {
			scrollChangedListener.onScrollChanged(l, t, oldl, oldt);
		}
	}

}
