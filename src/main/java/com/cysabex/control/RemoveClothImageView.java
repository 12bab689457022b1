/*
 * Shows an image through a mask bitmap whose pixels are erased by strokes, drawn either by touch
 * or by timed steps. setShowImage copies the image into maskBitmap and builds an erasing paint.
 * start then either installs a ScratchTouchListener, which feeds touchStart, touchMove and
 * touchEnd, or starts a Timer that runClearStep feeds with ClearStepTask runs. The callback
 * receives 0 when an automatic run starts and 1 when it ends without being stopped. stop frees the
 * mask, so onDraw draws nothing until setShowImage runs again.
 */
package com.cysabex.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.cysabex.event.FastCallBack;
import com.cysabex.tool.AppTool;
import com.cysabex.util.BitmapOperate;
import com.jalreren.R;

import java.util.Timer;

public class RemoveClothImageView extends LinearLayout
{
	private int imageWidth;
	private Bitmap maskBitmap;
	private int imageHeight;
	private Canvas maskCanvas;
	private Paint maskPaint;
	Timer timer = null;
	private Path strokePath;
	private float lastX;
	private float lastY;
	int scratchX = 0;
	int scratchY = 0;
	boolean pendingReset = true;
	boolean autoClear = true;
	int brushSize = 50;
	public long m_speet = 70;
	FastCallBack callback = null;
	public RemoveClothImageView(Context context) {
		super(context);
	}

	public RemoveClothImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean setShowImage(View imageView,boolean autoClear)
	{
		return setShowImage(AppTool.GetandSaveCurrentImage(imageView),autoClear);
	}
	boolean stopped = false;
	boolean finished = false;
	void runClearStep(boolean isFirstRun)
	{
		// Scheduling continues while the view is not stopped and either counter is below
		// 2*(width+height)+brushSize. For example, that limit is 650 for a 100x200 image with
		// brush 50. This method itself never advances the counters.
		if (!stopped  && (scratchX < (imageWidth + imageHeight) * 2 + brushSize || scratchY < (imageWidth + imageHeight) * 2 + brushSize)  )
		{
			timer.schedule(new ClearStepTask(this), m_speet);
		}
		else
		{
			scratchX = 0;
			scratchY = 0;
			pendingReset = true;
			// stopped is checked again so that a run cancelled through stopTimer ends without the
			// completion callback.
			if (!stopped  && callback != null)
			{
				callback.callback(1, null);
			}
			stopTimer();
		}
	}
	
	void stopTimer()
	{
		try
		{
			// Any step that reaches runClearStep after this sees stopped and does not reschedule.
			stopped=true;
			if (timer != null)
			{
				timer.cancel();
			}
			timer = null;
		}
		catch(Exception e)
		{
			
		}
	}
	
	public boolean setShowImage(Bitmap showImage,boolean autoClear)
	{
		if (BitmapOperate.checkBitmapIsNULL(showImage))return false;
		// Any running auto-clear is cancelled before the dimensions and the mask are replaced.
		stopTimer();
		imageWidth = showImage.getWidth();
		imageHeight = showImage.getHeight();
		this.autoClear = autoClear;
		showBackground();
		initMask(showImage);
		invalidate();
		return true;
	}
	
	public void stop()
	{
		stopTimer();
		BitmapOperate.BitmapRecycle(this.maskBitmap);
		this.maskBitmap = null;
	}
	public void start()
	{
		// Counters and flags are reset so that a stopped view can run again.
		stopped =false;
		finished = false;
		scratchY = 0;
		scratchX = 0;
		if (this.autoClear)
		{
			setFocusable(false);
			setOnTouchListener(null);
			timer = new Timer();
			if (callback != null)
			{
				callback.callback(0, null);
			}
			runClearStep(true);
		}
		else
		{
			setFocusable(true);
			setOnTouchListener(new ScratchTouchListener(this));
		}
	}
	
	private void showBackground()
	{
		this.setBackgroundResource(R.drawable.scratch_border1);
	}
	private void initMask(Bitmap showImage) 
	{
		this.maskPaint = new Paint();
		// With DST_IN, the destination keeps only as much alpha as the source has. An alpha of 0
		// therefore makes each stroke clear the mask pixels under it.
		this.maskPaint.setAlpha(0);
		maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		maskPaint.setAntiAlias(true);
		maskPaint.setDither(true);
		maskPaint.setStyle(Paint.Style.STROKE);
		maskPaint.setStrokeJoin(Paint.Join.ROUND);
		maskPaint.setStrokeCap(Paint.Cap.ROUND);
		this.maskPaint.setStrokeWidth(brushSize);
		strokePath = new Path();
		// The mask has the image's exact size and is drawn at 0,0, so it is not scaled to fit the
		// view.
		this.maskBitmap = Bitmap.createBitmap(imageWidth, imageHeight,
				Bitmap.Config.ARGB_8888);
		this.maskCanvas = new Canvas();
		this.maskCanvas.setBitmap(this.maskBitmap);
		this.maskCanvas.drawBitmap(showImage, 0, 0, null);
	}

	@Override
	protected void onDraw(Canvas canvas) 
	{
		if (maskBitmap != null)
		{
			canvas.drawBitmap(this.maskBitmap, 0, 0, null);
			// The path is painted into the mask after the mask has been drawn, so the erasure
			// shows from the next onDraw.
			maskCanvas.drawPath(strokePath, maskPaint);
			super.onDraw(canvas);
		}
	}

	final void touchStart(float x, float y) 
	{
		strokePath.reset();
		strokePath.moveTo(x, y);
		this.lastX = x;
		this.lastY = y;
	}

	final void touchMove(float x, float y) 
	{
		float dx = Math.abs(x - this.lastX);
		float dy = Math.abs(y - this.lastY);
		// Movements under 4 px on both axes are ignored, which avoids tiny segments.
		if ((dx >= 4.0F) || (dy >= 4.0F)) {
			// Each segment curves through the last point to the midpoint, which smooths the
			// stroke.
			strokePath.quadTo(this.lastX, this.lastY, (x + this.lastX) / 2.0F,
					(y + this.lastY) / 2.0F);
			this.lastX = x;
			this.lastY = y;
		}
	}

	final void touchEnd() 
	{
		strokePath.lineTo(this.lastX, this.lastY);
		// Commits the finished stroke into the mask and clears the path for the next touch.
		this.maskCanvas.drawPath(strokePath, maskPaint);
		strokePath.reset();
	}
}
