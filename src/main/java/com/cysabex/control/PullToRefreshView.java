/*
 * Lets the user drag past either end of one AdapterView or ScrollView to start a refresh. The
 * header sits above the content with a negative top margin equal to its height. Every drag,
 * release and completion works by changing that one margin, so a pull-up drives it further
 * negative to bring the footer into view. onInterceptTouchEvent uses canPull to claim a drag only
 * at an end of the content. onTouchEvent turns moves into damped margin changes and releases into
 * a refresh or a snap-back. The client then calls the matching complete method.
 */
package com.cysabex.control;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cysabex.util.Function;
import com.jalreren.R;

public class PullToRefreshView extends LinearLayout
{
	/**
	 * These are the header and footer states. REFRESHING blocks new pulls in canPull until the
	 * matching complete method sets the state back to PULL_To_REFRESH.
	 */
	private final static int RELEASE_To_REFRESH = 3;
	private final static int PULL_To_REFRESH 	= 2;
	private final static int REFRESHING 		= 4;
	private LayoutInflater 		inflater;
	private View 				headerView;
	private TextView 			headerTipText;
	private TextView 			headerUpdateText;
	private ImageView 			headerArrow;
	private ProgressBar 		headerProgress;
	private RotateAnimation 	flipUpAnimation;
	private RotateAnimation 	flipDownAnimation;
	
	/**
	 * Set by measuring in addHeaderView. The header is hidden when the top margin equals
	 * -headerHeight.
	 */
	private int 				headerHeight;
	private int 				headerState;
	private View 				footerView;
		private TextView 			footerTipText;
	private ImageView 			footerArrow;
	private ProgressBar 		footerProgress;
	
	private int 				footerHeight;
	private int 				footerState;
	private boolean 			touchDisabled;
	private int 				pullDirection; // 1下拉头部 0上拉底部
	
	
	private AdapterView<?> 		adapterView;
	private ScrollView 			scrollView;
	private int 				touchLastY;
	private PullToRefreshView$OnHeaderRefreshListener 		headerListener;
	private PullToRefreshView$OnFooterRefreshListener 		footerListener;
	/**
	 * Both flags start false, so canPull refuses every drag until setRefreshType enables one of
	 * them.
	 */
	boolean headerEnabled = false;
	boolean footerEnabled  = false;
	public PullToRefreshView(Context context) 
	{
		super(context);
		initLayout();	
	}
	
	public PullToRefreshView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		initLayout();
	}
	
	private void initLayout() 
	{
		// Both pivots are relative to the arrow itself, so it turns about its own centre.
		// fillAfter keeps the final angle.
		this.flipUpAnimation = new RotateAnimation(0.0F, -180.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		this.flipUpAnimation.setInterpolator(new LinearInterpolator());
		this.flipUpAnimation.setDuration(250L);
		this.flipUpAnimation.setFillAfter(true);
		this.flipDownAnimation = new RotateAnimation(-180.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		this.flipDownAnimation.setInterpolator(new LinearInterpolator());
		this.flipDownAnimation.setDuration(250L);
		this.flipDownAnimation.setFillAfter(true);
		this.inflater = LayoutInflater.from(getContext());

		// This runs during construction while headerEnabled is still false, so the header always
		// starts INVISIBLE.
		addHeaderView();
	}
	
	public void setRefreshType(boolean headerEnable,boolean footerEnabled)
	{
		this.headerEnabled = headerEnable;
		this.footerEnabled = footerEnabled;
	}
	public void setRefreshEnabled(boolean enable)
	{
		// Enabling only restores INVISIBLE visibility and leaves headerEnabled and footerEnabled
		// as they are. Pulling is turned back on through setRefreshType.
		if (!enable)
		{
			this.headerEnabled = false;
			this.footerEnabled =false;
			footerView.setVisibility(GONE);
			headerView.setVisibility(GONE);
		}
		else
		{
			footerView.setVisibility(INVISIBLE);
			headerView.setVisibility(INVISIBLE);
		}
	}
	public void setRefreshHeaderAndFooterBackGroupColor(int backGroupColor)
	{
		// The argument is a colour resource id, not a colour value. Zero or a negative value gives
		// a transparent background.
		this.footerView.setBackgroundColor(backGroupColor > 0?Function.GetResourcesColor(backGroupColor):Color.TRANSPARENT);
		this.headerView.setBackgroundColor(backGroupColor > 0?Function.GetResourcesColor(backGroupColor):Color.TRANSPARENT);
	}
	
	public void setRefreshHeaderRefreshIng()
	{
		// This marks the header busy without moving it, which makes canPull reject drags until
		// onHeaderRefreshComplete runs.
		this.headerState = REFRESHING;
	}
	
	public void setRefreshFooterRefreshIng()
	{
		this.footerState = REFRESHING;
	}
	
	public void setRefreshHeaderAndFooterTextColor(int textColor)
	{
		// Zero or a negative id makes the tip text transparent.
		this.headerTipText.setTextColor(textColor > 0? Function.GetResourcesColor(textColor) :Color.TRANSPARENT);
		this.footerTipText.setTextColor(textColor > 0? Function.GetResourcesColor(textColor):Color.TRANSPARENT);
	}
	
	private void addHeaderView() 
	{
		this.headerView = this.inflater.inflate(R.layout.refresh_header, this,false);
		if (!headerEnabled)this.headerView.setVisibility(View.INVISIBLE);
		this.headerArrow = ((ImageView)this.headerView.findViewById(R.id.pull_to_refresh_image));
		this.headerTipText = ((TextView)this.headerView.findViewById(R.id.pull_to_refresh_text));
		this.headerUpdateText = ((TextView)this.headerView.findViewById(R.id.pull_to_refresh_updated_at));
		setLastUpdated(null);
		this.headerProgress = ((ProgressBar)this.headerView.findViewById(R.id.pull_to_refresh_progress));
		// The header has not been laid out yet, so it is measured by hand to learn its height.
		measureChild(this.headerView);
		this.headerHeight = this.headerView.getMeasuredHeight();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				this.headerHeight);
		// A negative margin equal to its own height puts the header just above the visible area.
		// For example, a 60 px header gets topMargin -60.
		params.topMargin = (-this.headerHeight);
		addView(this.headerView, params);	
	}
	
	private void addFooterView() 
	{
		this.footerView = this.inflater.inflate(R.layout.refresh_footer, this,false);
		if (!footerEnabled)this.footerView.setVisibility(View.INVISIBLE);
		this.footerArrow = ((ImageView)this.footerView.findViewById(R.id.pull_to_load_image));
		this.footerTipText = ((TextView)this.footerView.findViewById(R.id.pull_to_load_text));
		this.footerProgress = ((ProgressBar)this.footerView.findViewById(R.id.pull_to_load_progress));
		measureChild(this.footerView);
		this.footerHeight = this.footerView.getMeasuredHeight();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				this.footerHeight);

		// The footer gets no margin. It rests below the content and only comes into view when the
		// header margin goes below -headerHeight.
		addView(this.footerView, params);
	}
	
	@Override
	protected void onFinishInflate() 
	{
		super.onFinishInflate();
		// This runs after the XML children have been added, so the footer becomes the last child.
		addFooterView();
		findScrollChild();
	}
	
	private void findScrollChild() 
	{
		int count = getChildCount();
		// The header, the content and the footer make at least three children.
		if (count < 3) {
			throw new IllegalArgumentException(
					"this layout must contain 3 child views");
		}
		// The last child, which is the footer, is skipped. If there are several scrolling
		// children, the last one of each kind wins.
		for(int i = 0; i < count - 1; i++)
		{
			View view = getChildAt(i);
			if ((view instanceof AdapterView)) {
				this.adapterView = ((AdapterView)view);
			}
			if ((view instanceof ScrollView)) {
				this.scrollView = ((ScrollView)view);
			}
		}
		if ((this.adapterView == null) && (this.scrollView == null))
		{
			throw new IllegalArgumentException(
					"must contain a AdapterView or ScrollView in this layout!");
		}
	}
	
	private void measureChild(View child)
	{
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// A positive height is used exactly as is; otherwise the height
		// is unbounded.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0)
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,MeasureSpec.EXACTLY);
		else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}
	
	private boolean canPull(int deltaY)
	{
		boolean flag = false;
		// No pull is allowed while either side is refreshing or when both sides are disabled.
		if (headerState == REFRESHING || footerState == REFRESHING || (!headerEnabled && !footerEnabled))return flag;
		if ((adapterView != null))
		{
			//判断第一个元素是否显示
			if (deltaY > 0)
			{
				View child = adapterView.getChildAt(0);
				if (child == null)
				{
					return false;
				}
				if(adapterView.getFirstVisiblePosition() == 0 && child.getTop() == 0)
				{
					headerView.setVisibility(View.VISIBLE);
					pullDirection = 1;
					return true;
				}
				int top = child.getTop();
				int padding = adapterView.getPaddingTop();
				// At position 0, the first child also counts as at the top if its top is within 8
				// px of the top padding. For example, a top of 12 with a padding of 10 passes.
				if ((adapterView.getFirstVisiblePosition() == 0) && (Math.abs(top - padding) <= 8))
				{
					pullDirection = 1;
					headerView.setVisibility(View.VISIBLE);
					return true;
				}
			}
			else if(deltaY < 0)
			{
				View child = adapterView.getChildAt(adapterView.getChildCount() - 1);
				if (child == null) {
					return false;
				}
				// A pull-up needs the last item to be visible and its bottom to be within this
				// view's height.
				if ((child.getBottom() <= getHeight()) && (adapterView.getLastVisiblePosition() == adapterView.getCount() - 1)) 
				{
					pullDirection = 0;
					footerView.setVisibility(View.VISIBLE);
					return true;
				}
			}
		}
		// This is reached only if the AdapterView branch did not already return true.
		if ((this.scrollView != null)) 
		{
			View child = scrollView.getChildAt(0);
			
			if ((deltaY > 0) && (scrollView.getScrollY() == 0))
			{
				pullDirection = 1;
				headerView.setVisibility(View.VISIBLE);
				flag = true;
			}
			else if ((deltaY < 0) && 
					(child.getMeasuredHeight() <= getHeight() + scrollView.getScrollY())) {
				// Reached when the content height fits within this view's height plus the scroll
				// offset, which means the content is scrolled to the bottom.
				pullDirection = 0;
				footerView.setVisibility(View.VISIBLE);
				flag = true;
			}
			else
			{
				flag = false;
			}
		}
		return flag;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent e)
	{
		// Raw screen Y is used so that deltas stay valid while the header margin shifts this
		// view's children.
		int y = (int)e.getRawY();
		switch (e.getAction())
		{
		 	case MotionEvent.ACTION_DOWN:
		 	{
		 		// touchLastY is not updated on intercepted moves, so the first delta that
		 		// onTouchEvent sees spans all the way from this ACTION_DOWN.
		 		touchLastY = y;
		 		break;
		 	}
		 	case MotionEvent.ACTION_MOVE:
		 	{
		 		// Returning true takes the gesture from the child, and the rest of it arrives in
		 		// onTouchEvent.
		 		if(canPull(y - touchLastY))return true;
		 		break;
		 	}
		} 
		return false;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (this.touchDisabled)
			return true;
		int y = (int)event.getRawY();
		switch(event.getAction())
		{
			case MotionEvent.ACTION_UP:/**
		 	*松开手指
		 	**/
			case MotionEvent.ACTION_CANCEL:
			{
				// The header margin decides both outcomes. For a header pull, a margin of 0 or
				// more means the header is fully shown.
				int margin = getHeaderTopMargin();
				if (headerEnabled && pullDirection == 1)
		        {
					if (margin >= 0)
					{
						startHeaderRefresh();
					}
					else
					{
						setHeaderMargin(-headerHeight);
						headerView.setVisibility(View.INVISIBLE);
					}
		        }
				else if (footerEnabled && pullDirection == 0)
				{
					// The footer counts as fully shown once the header margin reaches
					// -(headerHeight + footerHeight). For example, that is -110 for a 60 px header
					// and a 50 px footer.
					if (Math.abs(margin) >= headerHeight + footerHeight)
					{
						startFooterRefresh();
					}
					else
					{
						// Snapping back resets the header margin because footer pulls move that
						// same margin.
						setHeaderMargin(-headerHeight);
						footerView.setVisibility(View.INVISIBLE);
					}
				}
				break;
			}
			case MotionEvent.ACTION_MOVE:
			{
				if (headerEnabled || footerEnabled)
				{
					int delt = y - touchLastY;
					if (headerEnabled && pullDirection== 1)
					{
						onHeaderPull(delt);
					}
					else if(footerEnabled && pullDirection== 0)
					{
						onFooterPull(delt);
					}
					// touchLastY is updated after each move so the next delta is incremental.
					touchLastY = y; 
				}
				break;
			}

		}
		return super.onTouchEvent(event);
	}
	
	private void onHeaderPull(int  delt)
	{
		int top = computeHeaderOffset(delt);
		// The state check makes the flip-up animation start once per crossing rather than on every
		// move.
		if(top >= 0 && headerState != RELEASE_To_REFRESH)
		{
			headerTipText.setText(R.string.pull_to_refresh_release_label);
			headerUpdateText.setVisibility(View.VISIBLE);
			headerArrow.clearAnimation();
			headerArrow.startAnimation(flipUpAnimation);
		
			headerState = RELEASE_To_REFRESH;
		}
		else if(top < 0 && (top > -headerHeight))
		{
			// The arrow flips back only when returning from the release state.
			if (headerState == RELEASE_To_REFRESH)
			{
				headerArrow.clearAnimation();
				headerArrow.startAnimation(flipDownAnimation);
			}
			headerTipText.setText(R.string.pull_to_refresh_pull_label);
			headerState = PULL_To_REFRESH;
		}
	}
	private int computeHeaderOffset(int delt)
	{
		LinearLayout.LayoutParams lp;
		float margin;
		lp = (LinearLayout.LayoutParams) headerView.getLayoutParams();
		// The drag is damped to 30%, so a 20 px move changes the margin by 6 px. The int cast
		// truncates toward zero.
		margin = lp.topMargin + delt * 0.3F;
		// The margin stays unchanged in two cases. One is a downward move during a footer pull
		// while the margin is at or above -headerHeight. The other is an upward move during a
		// header pull once the margin is at or below -headerHeight.
		if((delt <= 0 || pullDirection != 0 
				|| Math.abs(lp.topMargin) > headerHeight)
			&& (delt >= 0 || pullDirection != 1 || Math.abs(lp.topMargin) < headerHeight))
		{
			lp.topMargin = ((int)margin);
			headerView.setLayoutParams(lp);
			invalidate();
		}
		// Returns the current margin even when it was left unchanged.
		return lp.topMargin;
	}
	private void onFooterPull(int  delt)
	{
		// Footer pulls reuse the header margin. The footer is fully shown once that margin's
		// magnitude reaches the two heights combined.
		int top = computeHeaderOffset(delt);
		if(Math.abs(top) >= headerHeight + footerHeight && footerState != RELEASE_To_REFRESH)
		{
			footerTipText.setText(R.string.pull_to_refresh_from_bottom_release_label);
			footerArrow.clearAnimation();
			footerArrow.startAnimation(flipUpAnimation);
			footerState = RELEASE_To_REFRESH;
		}
		else if(Math.abs(top) < headerHeight + footerHeight)
		{
			if (footerState == RELEASE_To_REFRESH)
			{
				footerArrow.clearAnimation();
				footerArrow.startAnimation(flipDownAnimation);
			}
			footerTipText.setText(R.string.pull_to_refresh_from_bottom_pull_label);
			footerState = PULL_To_REFRESH;
		}
	}
	
	private void startHeaderRefresh()
	{
		headerState = REFRESHING;
		// A margin of 0 keeps the header shown while the refresh runs.
		setHeaderMargin(0);
		headerArrow.setVisibility(View.GONE);
		headerArrow.clearAnimation();
		// The arrow drawable is cleared here and restored in onHeaderRefreshComplete.
		headerArrow.setImageDrawable(null);
		headerProgress.setVisibility(View.VISIBLE);
		headerTipText.setText(R.string.pull_to_refresh_refreshing_label);
		if (headerListener != null)
		{
			// The state is already REFRESHING when the listener runs, so canPull ignores drags
			// until the completion call.
			headerListener.onHeaderRefresh(this);
		}
	}
	private void startFooterRefresh()
	{
		footerState = REFRESHING;
		// This keeps the content shifted up by both heights so the footer stays shown during the
		// refresh.
		setHeaderMargin(-(headerHeight + footerHeight));
		footerArrow.setVisibility(View.GONE);
		footerArrow.clearAnimation();
		footerArrow.setImageDrawable(null);
		footerProgress.setVisibility(View.VISIBLE);
		footerTipText.setText(R.string.pull_to_refresh_from_bottom_refreshing_label);
		if (footerListener != null)
		{
			footerListener.onFooterRefresh(this);
		}
	}
	private void setHeaderMargin(int margin)
	{
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerView.getLayoutParams();
		lp.topMargin = margin;
		headerView.setLayoutParams(lp);
		invalidate();
	}
	
	public void onHeaderRefreshComplete()
	{
		setHeaderMargin(-headerHeight);
		headerArrow.setVisibility(View.VISIBLE);
		headerArrow.setImageResource(R.drawable.pull_to_refresh_arrow);
		headerTipText.setText(R.string.pull_to_refresh_pull_label);
		headerProgress.setVisibility(View.GONE);
		headerState = PULL_To_REFRESH;
		headerView.setVisibility(View.INVISIBLE);
	}
	
	public void onHeaderRefreshComplete(CharSequence lastUpdated)
	{
		setLastUpdated(lastUpdated);
		onHeaderRefreshComplete();
	}
	
	public void onFooterRefreshComplete()
	{
		// Resetting the header margin also moves the footer back out of view.
		setHeaderMargin(-headerHeight);
		footerArrow.setVisibility(View.VISIBLE);
		footerArrow.setImageResource(R.drawable.pull_to_refresh_from_bottom_arrow);
		footerTipText.setText(R.string.pull_to_refresh_from_bottom_pull_label);
		footerProgress.setVisibility(View.GONE);
		footerState = PULL_To_REFRESH;
		footerView.setVisibility(View.INVISIBLE);
	}
	public void setLastUpdated(CharSequence lastUpdated)
	{
		// A null value hides the update text entirely.
		if (lastUpdated != null)
		{
			headerUpdateText.setVisibility(View.VISIBLE);
			headerUpdateText.setText(lastUpdated);
		}
		else
		{
			headerUpdateText.setVisibility(View.GONE);
		}
	}
	
	private int getHeaderTopMargin()
	{
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)headerView.getLayoutParams();
		return lp.topMargin;
	}
	
	public void setOnHeaderRefreshListener(PullToRefreshView$OnHeaderRefreshListener headerListener) 
	{
		this.headerListener = headerListener;
	}
	public void setOnFooterRefreshListener(PullToRefreshView$OnFooterRefreshListener footerListener)
	{
		this.footerListener = footerListener;
	}
}
