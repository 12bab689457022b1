/*
 * Lays out every child at the same fixed insets, ignoring RelativeLayout's own positioning rules,
 * while measurement stays as RelativeLayout does it; the insets are set through
 * setChildLayoutMargin and used at the next layout pass.
 */
package com.cysabex.control.call;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.cysabex.tool.AppLogs;

/**
 * 解决RelativeLayout中child重复resize的问题
 */
public class RelativeLayoutChildNoResize extends RelativeLayout{

	public RelativeLayoutChildNoResize(Context context)
	{
		super(context);
	}
	public RelativeLayoutChildNoResize(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);		
	}
	
   @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        
        // Each child's box runs from (marginLeft, marginTop) to (measuredWidth - marginRight,
        // measuredHeight - marginBottom), so its drawn width is measuredWidth - marginLeft -
        // marginRight: a 300-wide child with 10 on each side gets 280.
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).layout(this.marginLeft, this.marginTop,
            getChildAt(i).getMeasuredWidth()-this.marginRight,
            getChildAt(i).getMeasuredHeight()-this.marginBottom);
        }
    }	
   
   protected int marginLeft = 0;
   protected int marginTop = 0;
   protected int marginRight = 0;	
   protected int marginBottom = 0;	
   /**
    * The new insets only take effect at the next layout pass, because nothing here requests one.
    */
   public void setChildLayoutMargin( int marginLeft , int marginTop ,int marginRight , int marginBottom)
   {
	   AppLogs.PrintLog(3, "AL Debug", "setChildLayoutMargin: left=" + marginLeft + ", top=" + marginTop + ", right=" + marginRight + ", bottom=" + marginBottom);
	   this.marginLeft = marginLeft;
	   this.marginTop = marginTop;
	   this.marginRight = marginRight;
	   this.marginBottom = marginBottom;
   }		
}
