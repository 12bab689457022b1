/*
 * Pull-to-refresh container: a header row sits above the content with a negative top margin that
 * hides it, and vertical drags change that margin. A Scroller animates the margin, and
 * computeScroll copies each frame's value into the header's layout params. Releasing with the
 * margin above zero calls startRefresh, which shows a looping loading animation and notifies the
 * RefreshListener. The caller must then call finishRefresh to hide the header again. lastTouchY is
 * shared by the intercept and touch handlers.
 */
package com.obdario.common.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.control.init.ApplicationBase;

public class RefreshableView extends LinearLayout {
	private View headerView;
	private Scroller scroller;
	private ImageView loadingImage;
	private RelativeLayout headerLayout;
	private TextView hintText;
	private Context context;
	private int lastTouchY;
	/**
	 * The header's height is the negation of this value, so a margin of -60 hides exactly the
	 * 60-pixel header, while 0 shows it fully.
	 */
	private int hiddenTopMargin = -60 ;
	private boolean canPull=false;
	private RefreshListener refreshListener;//刷新监听器
	private boolean refreshing = false;//标识是否正在刷新
	
	
	public void setRefreshListener(RefreshListener refreshListener) {
		this.refreshListener=refreshListener;
	}
	public RefreshableView(Context context) {
		this(context, null);
		this.context=context;
	}
	/**
	 * Builds the loading overlay once: inflates it, replaces its image with a looping
	 * AnimationDrawable background that starts immediately, and adds it hidden as the next child
	 * of this layout.
	 */
	private void ensureLoadingView() {
		if (headerLayout == null) {
			headerLayout = (RelativeLayout) View.inflate(context,R.layout.control_loading_annimate, null);
			loadingImage = (ImageView) headerLayout.findViewById(R.id.control_loading_animate);
			loadingImage.setImageMatrix(null);
			loadingImage.clearAnimation();
			loadingImage.setImageResource(0);
			AnimationDrawable ad = (AnimationDrawable) ApplicationBase.instance.getResources().getDrawable(
					R.drawable.refresh_animation2);
			ad.setOneShot(false);
			loadingImage.setBackgroundDrawable(ad);
			ad.start();
			TextView tvText = (TextView) headerLayout.findViewById(R.id.control_refreshloadprocess_bar_text);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			addView(headerLayout, params);
			headerLayout.setGravity(Gravity.CENTER);
			headerLayout.setVisibility(View.GONE);
		}
	}
	public RefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		scroller=new Scroller(this.context);
		headerView = LayoutInflater.from(this.context).inflate(R.layout.refresh_top_item, null);
		hintText=(TextView) headerView.findViewById(R.id.refresh_hint);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				this.hiddenTopMargin * -1);
		params.topMargin = this.hiddenTopMargin ;
		params.gravity= Gravity.CENTER;
		this.addView(headerView, params);
		
		ensureLoadingView();
	}
	
	/**
	 * Only VISIBLE and GONE are handled, and any other value does nothing; VISIBLE creates the
	 * overlay first if it is missing.
	 */
	private void setLoadingVisible(int gone) {
		if (gone == View.VISIBLE) {
			if (headerLayout == null) {
				ensureLoadingView();
			}
			if (headerLayout != null) {
				headerLayout.setVisibility(View.VISIBLE);
			}
		} else if (gone == View.GONE) {
			if (headerLayout != null) {
				headerLayout.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * 设置刷新是否可用（目前不起作用）
	 * @param enable
	 */
	public void setRefreshEnabled(boolean enable) {
	}
	/**
	 * 刷新完毕，关闭刷新条
	 */
	public void finishRefresh() {
		int outMargin=((LinearLayout.LayoutParams)headerView.getLayoutParams()).topMargin;
		// Scrolls by -60 from the current margin; after startRefresh has brought the margin to 0,
		// this runs from 0 to -60.
		scroller.startScroll(0,outMargin,0,this.hiddenTopMargin);
		this.invalidate();
		refreshing = false;
		setLoadingVisible(View.GONE);
	}
	/**
	 * 开始刷新
	 */
	public void startRefresh(){
		int i=((LinearLayout.LayoutParams)headerView.getLayoutParams()).topMargin;
		hintText.setVisibility(View.GONE);
		setLoadingVisible(View.VISIBLE);
		// Current y starts at the current margin i and moves by -i. For example, with a margin of 30
		// it runs from 30 to 0.
		scroller.startScroll(0, i, 0, 0-i);
		invalidate();
		// refreshing becomes true only when a listener exists, so without one the hint keeps
		// updating during drags.
		if(this.refreshListener!=null){
			this.refreshListener.onRefresh(this);
			refreshing = true;
		}
		
		
	}
	/**
	 * 刷新监听器
	 */
	public interface RefreshListener{
		public void onRefresh(RefreshableView view);
	}
	@Override
	public void computeScroll() {
		if(scroller.computeScrollOffset()){
			int currentYHead = scroller.getCurrY();
			LinearLayout.LayoutParams params =(LinearLayout.LayoutParams) headerView.getLayoutParams();
			// Clamping keeps the header from rising past fully hidden, even when a scroll's end
			// value lies below -60.
			params.topMargin=Math.max(currentYHead,this.hiddenTopMargin );
			headerView.setLayoutParams(params);
			headerView.invalidate();
			this.invalidate();
		}
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action=ev.getAction();
		// Raw screen Y is used so that moving the header does not shift the coordinates being
		// compared.
		int y = (int) ev.getRawY();
		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			this.lastTouchY = y;
		}
		break;
		case MotionEvent.ACTION_MOVE: {
			int deltaY = y -this.lastTouchY;
			this.lastTouchY = y;
			boolean isScroll0 = false;
			// Only a downward step of more than 6 pixels is considered. The gesture is taken only
			// if child index 1 is an empty ListView, a ListView showing its first item within 3
			// pixels of its top padding, or a ScrollView at scroll 0.
			if (deltaY > 6 ) {
				if (this.getChildCount() > 1) {
					View childView = this.getChildAt(1);
					if (childView instanceof ListView) {
						View firstChild = ((ListView) childView).getChildAt(0);
						isScroll0 = firstChild == null || (Math.abs(firstChild.getTop() - ((ListView) childView).getListPaddingTop()) < 3 && ((ListView) childView).getFirstVisiblePosition() == 0);
						
					}else if(childView instanceof ScrollView){
						isScroll0 = ((ScrollView)childView).getScrollY() == 0;
					}
				}
			}
			if (isScroll0 ) {
				return true;
			}
		}
		break;
		}
		
		return false;
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int y = (int) event.getRawY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			lastTouchY = y;
		}
		break;
		case MotionEvent.ACTION_MOVE: {
			int deltaY=y - lastTouchY;//偏差值
			// The margin update runs whenever canPull is false, or for a step of 0 to 5 pixels.
			if((deltaY<6&&deltaY>-1)||!canPull){
				LinearLayout.LayoutParams params =(LinearLayout.LayoutParams) headerView.getLayoutParams();
				if (deltaY > 0) {
					// Pulling down moves the header at 30% of the finger's travel: from -60, a
					// 10-pixel step adds 3, truncated by the compound assignment, to give -57.
					params.topMargin += deltaY * 0.3f;
					headerView.setLayoutParams(params);
					headerView.invalidate();
					this.invalidate();
				} else {
					// Upward moves track at 90% and are dropped if they would pass -60: at -50, a
					// 20-pixel upward step gives -68, so the margin stays at -50.
					int newTopMargin = (int) (params.topMargin + (0.9f * deltaY));
					if (newTopMargin >= hiddenTopMargin) {
						params.topMargin = newTopMargin;
						headerView.setLayoutParams(params);
						headerView.invalidate();
						this.invalidate();
					}
				
				}
				// While refreshing, the hint is left alone; otherwise it shows the release text
				// once the margin exceeds 0 and the pull-down text before that.
				if (!refreshing) {
					hintText.setVisibility(View.VISIBLE);
					if (params.topMargin > 0) {
						hintText.setText(R.string.refresh_release_text);
					} else {
						hintText.setText(R.string.refresh_down_text);
					}
				}
			}
			lastTouchY = y;
		}
		break;
		case MotionEvent.ACTION_UP: {
			int i = ((LinearLayout.LayoutParams) headerView
					.getLayoutParams()).topMargin;
			if (i > 0) {
				// 下拉刷新
				startRefresh();
			} else {
				// 回滚到初始状态
				LinearLayout.LayoutParams params =(LinearLayout.LayoutParams) headerView.getLayoutParams();
				// Scrolls from the current margin down to -60. computeScroll clamps
				// the result at hiddenTopMargin.
				scroller.startScroll(0,i, 0, this.hiddenTopMargin - i);
				this.invalidate();
			}
		}
		break;
		}
		// Always consuming the event keeps the rest of the gesture coming to this view.
		return true;
	}

}
