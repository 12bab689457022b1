/*
 * A FrameLayout that holds a content view as child 0 and, optionally, a TabButtomMenuBar as child
 * 1 pinned to the bottom. setContentView fills it, with sentinel ids standing for "add the bar" or
 * "add nothing". onMeasure decides bottomBarHidden by comparing the offered height with a
 * remembered screen content height kept by updateScreenStatus. It then gives child 0 the height
 * left after the bar, and onLayout places both children to match.
 */
package com.cysabex.control;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.jalreren.views.ViewConfig;

/*** 支持定制底部按钮栏的视图 **/
public class TypesettingrLayout extends FrameLayout{
	int stateFlag = 2;
	int[] contentViewIds = null;
	/**
	 * Sentinels passed in place of layout resource ids to setContentView: -1000 adds the menu bar,
	 * -1001 adds nothing.
	 */
	final int IDS_TABBUTTOMMENUBAR_ID = -1000;
	final int IDS_CONTENTVIEW_ID = -1001;
	int windowStateSize = 0;
	TabButtomMenuBar tabButtomBar = null;
	boolean bottomBarHidden = false;
	/**
	 * -10 marks "not yet known" for both the last orientation and the content height.
	 */
	int lastOrientation = -10;
	int screenContentHeight=-10; 
	public TypesettingrLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWindowStateSize();
	}
	public TypesettingrLayout(Context context) {
		super(context);
		initWindowStateSize();
	}
	
	private void initWindowStateSize()
    {
    	windowStateSize = ViewConfig.getWindowStateSize();
    }
    
    public TabButtomMenuBar getDeskTopButtomBar()
    {
    	return this.tabButtomBar;
    }
    
    public void setContentView(int leftViewResID)
	{
		// The content layout is added before the bar, which matters because measuring and layout
		// treat child 0 as content and child 1 as the bar.
		setContentView(leftViewResID,this.IDS_TABBUTTOMMENUBAR_ID);
	}
    
    public void setOnlyContextView(int leftViewResID)
	{
		// The second id is the "nothing" sentinel, so only the content layout is added and no bar
		// is created.
		setContentView(leftViewResID,this.IDS_CONTENTVIEW_ID);
	}
	public void setContentView(int leftViewResID,int rightViewResID) 
	{
		LayoutInflater Inflater;
		this.contentViewIds = new int[] {leftViewResID,rightViewResID  };
		if(this.contentViewIds != null )
		{
			Inflater = (LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			for (int c_view_currentViewID : this.contentViewIds) 
			{
				// Each id is handled in order: the bar sentinel builds and appends the bar, and
				// any other id except the "nothing" sentinel is inflated and attached as the next
				// child.
				if(c_view_currentViewID == this.IDS_TABBUTTOMMENUBAR_ID)
				{
					 this.tabButtomBar = new TabButtomMenuBar(this.getContext()) ; 
					 this.tabButtomBar.bindLinearLayout(this.getContext());
					 this.addView(this.tabButtomBar, new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
				}
				else if(c_view_currentViewID != IDS_CONTENTVIEW_ID)
					Inflater.inflate(c_view_currentViewID, this,true);
			}
		} 
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		int c_clBot = 0;
		// Placement happens only with exactly two children. For a measured height of 1000 and a
		// bar 120 high, the bar takes 880–1000 and the content 0–880; when the bar is hidden, the
		// content takes the whole height.
		if(this.getChildCount() == 2  )
		{ 
			View clView = this.getChildAt(1);
			if(!this.bottomBarHidden)
			{
				clView.setVisibility(View.VISIBLE);
				c_clBot = clView.getMeasuredHeight();
				clView.layout(0, this.getMeasuredHeight() - c_clBot, this.getMeasuredWidth(),this.getMeasuredHeight() );
			}
			else
				clView.setVisibility(View.GONE);
			this.getChildAt(0).layout(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight() - c_clBot);
		}
		else if(this.getChildCount() > 2)
		{
			try {
				throw new Exception("view id list is Max threee layout");
			} catch (Exception e) {
			}
		}
		
	}
	
	public int updateScreenStatus() {
		// The first call seeds the content height from the ViewConfig screen height minus the
		// window state size.
		if(this.screenContentHeight == -10)
			this.screenContentHeight = ViewConfig.screenHeight - this.windowStateSize;
		int height = this.screenContentHeight;
		 Configuration conf = this.getResources().getConfiguration();
		 // A portrait orientation, or a hidden hard keyboard, counts as portrait. The height is
		 // re-read from the display metrics only when the orientation flips from the last recorded
		 // one.
		 if(conf.orientation == Configuration.ORIENTATION_PORTRAIT || conf.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES)
		 {
			if(this.lastOrientation == Configuration.ORIENTATION_LANDSCAPE)
				{
					 DisplayMetrics metric = this.getResources().getDisplayMetrics();
					 height = metric.heightPixels - this.windowStateSize; 
				}
			 this.lastOrientation = Configuration.ORIENTATION_PORTRAIT;
		 }  
		else
		{
			if(this.lastOrientation == Configuration.ORIENTATION_PORTRAIT)
			{
				 DisplayMetrics metric = this.getResources().getDisplayMetrics();
				 height = metric.heightPixels - this.windowStateSize; 
			}
			 this.lastOrientation = Configuration.ORIENTATION_LANDSCAPE;
		}
		 
		 // The method returns how much the content height changed; it is 0 whenever no orientation
		 // flip was seen.
		 int iret = height - this.screenContentHeight;
		 this.screenContentHeight = height;
		return iret;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int buttomHeight = 0;
		int heightSize = MeasureSpec.getSize(heightMeasureSpec) ;
		 
		// The offered height is smaller than the current one, so the bar is hidden whenever the
		// offer is below the known content height. For example, with a content height of 1200, an
		// offer of 700 hides it.
		if(heightSize < this.getHeight())
		{
			if(heightSize < this.screenContentHeight && this.screenContentHeight > 0 )
				this.bottomBarHidden = true;
			else
				this.bottomBarHidden = false;
		}
		else
		{
			// Same or larger height: if the orientation did not flip, the bar is hidden only when
			// the offer is more than 10 pixels short of the content height. When it did flip, the
			// previous hidden state is kept.
			if(this.updateScreenStatus() == 0)
			{
				if(this.screenContentHeight > 0 && this.screenContentHeight - heightSize > 10)
					this.bottomBarHidden = true;
				else
					this.bottomBarHidden = false; 
			}
		} 
		if(this.getChildCount() > 1 && !this.bottomBarHidden)
		{
			// The bar is measured with the parent's width spec and an unspecified height, so it
			// takes its natural height.
			int widthMode = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			this.getChildAt(1).measure(widthMeasureSpec, widthMode);
			buttomHeight = this.getChildAt(1).getMeasuredHeight();
		}
		
		// Child 0 gets exactly the remaining height, so at least one child must exist before
		// measuring.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize - buttomHeight, MeasureSpec.EXACTLY);
		this.getChildAt(0).measure(widthMeasureSpec, heightMeasureSpec);
		this.setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), heightSize);
		
	}
	
}
