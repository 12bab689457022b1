/*
 * ProgressBar subclass that prepares a white, anti-aliased text paint at 25 pixels and sends every
 * setProgress call through setText before the standard update. All drawing is left to
 * ProgressBar's own onDraw.
 */
package com.obdario.live.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class MyLiveProgress extends ProgressBar{
	
	private Paint textPaint;
	

	public MyLiveProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		Path mCurrentPath = new Path();
		Path mShaderPath = new Path();
		Path mLinePath = new Path();
		Paint mShaderPaint = new Paint();
		Paint mLinePaint = new Paint();
		
		textPaint=new Paint();  
		textPaint.setAntiAlias(true);
		textPaint.setColor(0xffffffff);
		textPaint.setTextSize(25);
	}
	
	private void setText(int pregress){
		String text = pregress +"%";
	}
	
	
	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);

	}

	@Override
	public synchronized void setProgress(int progress) {
		setText(progress);
		super.setProgress(progress);
	}
	

}
