/*
 * List view that turns a downward drag into a refresh callback. onTouchEvent records the raw Y
 * where a touch starts and ends; a drag of more than 60 px downward sets refreshPending. When
 * scrolling then goes idle with the first item at position 0 and refreshPending set,
 * onScrollStateChanged calls the listener. The view registers itself as its own scroll listener,
 * and it drives a Scroller for smoothScrollBy.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Scroller;

public class MsgListView extends ListView implements AbsListView.OnScrollListener {

	private OnRefreshListener refreshListener;
	private TranslateAnimation showAnimation;
	private TranslateAnimation hideAnimation;
	private boolean refreshPending = false;
	private float touchStartY = -1;
	private float touchCurrentY = -1;
	private Scroller scroller;

	public MsgListView(Context context) {
		super(context);
		this.initView(context);
	}

	public MsgListView(Context context, AttributeSet them) {
		super(context, them);
		this.initView(context);
	}

	public MsgListView(Context context, AttributeSet them, int defstyle) {
		super(context, them, defstyle);
		this.initView(context);
	}

	private void initView(Context context) {
		// showAnimation slides in from one own height above; hideAnimation slides up by one own
		// height. Each runs for 500 ms.
		showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
				Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -1.0F,
				Animation.RELATIVE_TO_SELF, 0.0F);
		showAnimation.setDuration(500L);
		hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
				Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF,
				-1.0F);
		hideAnimation.setDuration(500L);
		scroller = new Scroller(context, new DecelerateInterpolator());
		// The refresh check depends on this registration; a later setOnScrollListener call would
		// replace this view as the listener.
		super.setOnScrollListener(this);
	}

	/**
	 * Runs during drawing; while the scroller is active, it moves the view to the scroller's
	 * current offset and asks for another frame, until the scroll ends.
	 */
	public void computeScroll() {
		if (this.scroller.computeScrollOffset()) {
			this.scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
			this.postInvalidate();
		}
		super.computeScroll();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 停止滚动且回到顶部，并且刚才下拉超过阈值时触发刷新
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && this.getFirstVisiblePosition() == 0 && this.refreshPending) {
			if (refreshListener != null) {
				refreshListener.onRefresh();
			}

		}
	}

	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchStartY = event.getRawY();
			touchCurrentY = event.getRawY();
			break;
		case MotionEvent.ACTION_UP:
			touchCurrentY = event.getRawY();
			// Down at raw Y 300 and up at 380 gives 80 > 60, so refreshPending is set; up at 340
			// gives 40 and clears it.
			if (touchCurrentY - touchStartY > 60.0F) {
				refreshPending = true;
			} else {
				refreshPending = false;
			}

			// Both values go back to -1, the marker that the MOVE case checks, so the next gesture
			// starts afresh.
			touchCurrentY = -1.0F;
			touchStartY = -1.0F;
			break;
		case MotionEvent.ACTION_MOVE:
			// If no DOWN was seen for this gesture, the first MOVE becomes the start point.
			if (touchStartY == -1.0F) {
				touchStartY = event.getRawY();
			}

			touchCurrentY = event.getRawY();
		}

		return super.onTouchEvent(event);
	}

	public void setOnListViewListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	/**
	 * Replaces AbsListView's own smoothScrollBy and moves the whole view through computeScroll.
	 * Each call starts from the scroller's final position, so consecutive calls add up: 100 then
	 * 50 ends 150 px from where the first began.
	 */
	public void smoothScrollBy(int distance, int duration) {
		this.scroller.startScroll(this.scroller.getFinalX(),
				this.scroller.getFinalY(), 0, distance, duration);
		this.invalidate();
	}

	public interface OnRefreshListener {

		void onRefresh();
	}
}
