/*
 * A RelativeLayout that forces its height to equal its measured width, so it lays itself and its
 * children out as a square whatever height the parent offers.
 */
package com.cysabex.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout{

	public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public SquareRelativeLayout(Context context, AttributeSet attrs){
        super(context, attrs);
    }
    public SquareRelativeLayout(Context context){
    	super(context);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Records the default size first so that getMeasuredWidth below reflects the width the
        // parent allows, ignoring the children.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
                
        int childWidthSize = getMeasuredWidth();     
        int childHeightSize = getMeasuredHeight();

        // 宽高都按测得的宽度，保持正方形
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);

        // Passing the exact width spec as the height spec too means a 300px-wide slot measures as
        // 300x300.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
