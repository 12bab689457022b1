/*
 * Sizes an image view so one side follows from the other. After the normal measure pass, onMeasure
 * replaces the height with width times the ratio, or the width with height times the ratio,
 * depending on which setter ran last.
 */
package com.cysabex.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class FixedImageView extends ImageView {

	private boolean useBaseWidth = true;
	private float	baseRatio = 1.0f;
	
	public FixedImageView(Context context) {
		super(context);
	}
	
	public FixedImageView(Context context, AttributeSet attrs) {
		super(context,attrs);
	}
	
	public FixedImageView(Context context,AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Makes width the base. Both setters share baseRatio, so the last call wins.
	 */
	public void setBaseWidth(float width2HeightBase) {
		this.useBaseWidth = true;
		this.baseRatio = width2HeightBase;
	}
	
	public void setBaseHeight(float height2WidthBase) {
		this.useBaseWidth = false;
		this.baseRatio = height2WidthBase;
	}
	
	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        
        // Derive one dimension from the other using the base ratio
        int width = getMeasuredWidth();   
        int height = getMeasuredHeight();
        if (useBaseWidth) {
        	// The cast truncates: width 201 with ratio 0.75 gives 150.75, so the height is 150.
        	height = (int)(width * baseRatio);
        } else {
        	width = (int)(height * baseRatio);
        }
        
        setMeasuredDimension(width, height);
    } 
}
