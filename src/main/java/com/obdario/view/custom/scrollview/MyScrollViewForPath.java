/*
 * Adds a pull-down stretch effect to a scroll view. While the view is scrolled to the top,
 * dragging down makes a panel view taller and pushes a content view down, with the drag distance
 * damped by PathOffsetCalculator. On release, a Scroller animates the panel back to the height it
 * had at touch-down, and computeScroll applies each frame. panelView, headerView and contentView
 * must be set before the first touch, because dispatchTouchEvent reads them on every event. Drag
 * offsets and scroll changes are reported to an optional ScrollChangeCallback.
 */
package com.obdario.view.custom.scrollview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.obdario.common.view.XScrollView;
import com.obdario.control.tools.AppLogs;

public class MyScrollViewForPath extends XScrollView{

	PathOffsetCalculator offsetCalculator;
	int minTop;
	float downX;
	float startY;
	int panelWidth;
	int panelHeight;
	View panelView;
	View headerView;
	View contentView;
	FrameLayout.LayoutParams contentLayoutParams;
	private Scroller scroller;
	boolean isAnimating;
	float lastY = 0;
	boolean atTop = true;
	float currentY;
	private Context context;
	private ScrollChangeCallback scrollCallback;
	/**
	 * Any message handled here resets the panel to the height recorded on ACTION_DOWN.
	 */
	Handler hander = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			panelView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, panelHeight));
			
		}
		
	};
	
	@Override
	public void computeScroll() {
		super.computeScroll();
		// On each animation frame, the panel is laid out down to the scroller's current y and the
		// content params saved on ACTION_DOWN are restored. invalidate then requests the next
		// frame.
		if(scroller.computeScrollOffset()) {
			int currX = scroller.getCurrX();
			int currY = scroller.getCurrY();
			panelView.layout(0, 0, panelWidth, currY);
			contentView.setLayoutParams(contentLayoutParams);
			if (!scroller.isFinished() && isAnimating) {
				panelView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, panelHeight));
			}
			invalidate();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		
		AppLogs.logWarning("111" + scroller.isFinished());
		// While the return animation runs, events go only to this view's own scrolling and are not
		// dispatched to children.
		if (!scroller.isFinished()) {
			boolean handled = super.onTouchEvent(ev);
			AppLogs.logWarning("222" + handled);
			return handled;
		}
		
		currentY = ev.getY();
		if (atTop) {
			downX = ev.getX();
		}
		int topY = headerView.getTop();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			int left1 = panelView.getLeft();
			minTop = panelView.getBottom();
			panelWidth = getWidth();
			panelHeight = getHeight();
			// panelHeight ends up as the panel's own height, which is the target the release
			// animation returns to.
			panelHeight = panelView.getHeight();
			contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
			downX = downX;
			startY = currentY;
			// Offsets are measured from the panel's bottom at touch-down; only this start y is
			// used by the calculator.
			offsetCalculator = new PathOffsetCalculator(panelView.getLeft(), panelView.getBottom(), panelView.getLeft(), panelView.getBottom() + 200);
			break;
		case MotionEvent.ACTION_MOVE:
			// dY is relative to the previous event, because lastY is updated after every event.
			int dY = (int) (currentY - lastY);
			if (scrollCallback != null) scrollCallback.onOffsetChanged(dY);
			if (headerView.isShown() && headerView.getTop() >= 0 && atTop) {
				if (offsetCalculator != null ) {
					// Drag distance is divided by 2.5. For example, a panel bottom of 300 and a
					// 250 px drag give a panel height of 400 and a content top margin of 100.
					// Heights outside minTop to the header bottom plus 200 are ignored.
					int paneHeight = offsetCalculator.scaledOffsetFromBase(currentY - startY);
					if (paneHeight >= minTop && paneHeight <= headerView.getBottom() + 200) {
						panelView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, paneHeight));
						
						int contentHeight = offsetCalculator.scaledOffset(currentY - startY);
						FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT); 
						layoutParams.gravity = 0;
						layoutParams.topMargin = contentHeight;
						contentView.setLayoutParams(layoutParams);
					}
				}
				isAnimating = false;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (scrollCallback != null) scrollCallback.onOffsetChanged(-140);
			isAnimating = true;
			// Animates over 200 ms from the panel's current bottom back to panelHeight. For
			// example, going from 400 to 300 is a dy of -100.
			scroller.startScroll(panelView.getLeft(), panelView.getBottom(), 0 - panelView.getLeft(), panelHeight - panelView.getBottom(), 200);
			invalidate();
			break;
		}
		
		lastY = ev.getY();
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		
		AppLogs.printLog(4, "MyScrollViewForPath", "t: " + t + " --- oldt: " + oldt);
		
		// atTop needs both the new and the old offset to be 0, so the first scroll event that
		// lands back at the top still leaves it false.
		if (t == 0 && oldt == 0) {
			atTop = true;
		} else {
			atTop = false;
		}
		if (scrollCallback != null) scrollCallback.onScrolled(l, t, oldl, oldt);
	}
	
	@Override
	public void setScrollChangeCallback(ScrollChangeCallback scrollCallback) {
		this.scrollCallback = scrollCallback;
	}

	public MyScrollViewForPath(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context=context;
		scroller= new Scroller(this.context);
	}
	public MyScrollViewForPath(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		scroller= new Scroller(this.context);
	}
	
	public MyScrollViewForPath(Context context) {
		super(context);
		this.context=context;
		scroller= new Scroller(this.context);
	}
	
	public static interface ScrollChangeCallback {
		public void onScrolled(int l, int t, int oldl, int oldt);
		
		public void onOffsetChanged(int offset);
	}
}
