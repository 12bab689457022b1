/*
 * Draws a circular progress indicator: a full background ring, an optional centred percentage, and
 * an arc (or a pie wedge in FILL style) whose sweep is progress divided by max. The look comes
 * from styled XML attributes read once in the constructor. Progress and max are read and written
 * under the object's monitor, and setProgress schedules a redraw. The colour and size setters only
 * take effect on the next redraw.
 */
package com.cysabex.control;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.cysabex.tool.AppLogs;
import com.jalreren.R;

/**
 * 自定义控件：圆环形进度条
 * 
 */
public class RoundProgressBar extends View {
	/**
	 * One Paint is shared by the ring, the text and the arc, so onDraw resets stroke width, colour
	 * and style before drawing each part.
	 */
	private Paint paint = new Paint();
	private int cricleColor;
	private int cricleProgressColor;
	private int textColor;
	private float textSize;
	private float roundWidth;
	private int max;
	private int progress;
	private boolean showText;
	private int style;

	public static final int STROKE = 0;
	public static final int FILL = 1;

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Defaults apply when an attribute is absent; the fallback dimensions 15 and 46 are raw
		// pixels because getDimension returns them unchanged.
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
				R.styleable.RoundProgressBar);
		cricleColor = mTypedArray.getColor(R.styleable.RoundProgressBar_cricleColor,
                context.getResources().getColor(R.color.darker_gray));
		cricleProgressColor = mTypedArray.getColor(R.styleable.RoundProgressBar_cricleProgressColor,
                context.getResources().getColor(R.color.white));
		textColor = mTypedArray.getColor(R.styleable.RoundProgressBar_textColor,
                0xFF00FF00);
		textSize = mTypedArray.getDimension(R.styleable.RoundProgressBar_textSize, 15);
		roundWidth = mTypedArray.getDimension(R.styleable.RoundProgressBar_roundWidth, 46);
		max = mTypedArray.getInteger(R.styleable.RoundProgressBar_max, 100);
		showText = mTypedArray.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, false);
		style = mTypedArray.getInt(R.styleable.RoundProgressBar_style, STROKE);
		AppLogs.PrintAiliaoLog("======textSize=====" + textSize);
		mTypedArray.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int centre = getWidth() / 2;// 获取圆心的x坐标
		// Half the width serves as both centre coordinates, so the ring is centred as if the view
		// were square. Subtracting half the stroke (and 2 more) keeps the stroke inside the
		// bounds: width 200 and roundWidth 46 give centre 100 and radius (int)(100 - 23) - 2 = 75,
		// outer edge 98.
		int radius = (int) (centre - roundWidth / 2) - 2;// 圆环的半径
		paint.setColor(cricleColor);// 设置圆环的颜色
		paint.setStyle(Paint.Style.STROKE);// 设置空心
		paint.setStrokeWidth(roundWidth);// 设置圆环的宽度
		paint.setAntiAlias(true);// 消除锯齿
		canvas.drawCircle(centre, centre, radius, paint);// 画出圆环
		paint.setStrokeWidth(0);
		paint.setColor(textColor);
		paint.setTextSize(textSize);
		paint.setTypeface(Typeface.DEFAULT_BOLD); // 字体样式
		if (showText && style == STROKE) {
			// 画出进度百分比
			int percent = (int) (((float) progress / (float) max) * 100);
			// The percentage uses float division truncated to int, so progress 2 of max 3 shows
			// 66.
			float textWidth = paint.measureText(percent + "%"); // 测量字体宽度，我们需要根据字体的宽度设置在圆环中间
			
			// drawText takes a baseline, so adding half the text size to the centre roughly
			// centres the glyphs vertically.
			canvas.drawText(percent + "%", centre - textWidth / 2, centre + textSize/2, paint); // 画出进度百分比
		}
		
		// 设置进度是实心还是空心
		paint.setStrokeWidth(roundWidth);
		paint.setColor(cricleProgressColor);

		RectF oval = new RectF(centre - radius - 1, centre - radius - 1, centre + radius + 1,
				centre + radius + 1);
		switch (style) {
		case STROKE: {
			paint.setStyle(Paint.Style.STROKE);
			// Start angle 90 is the bottom of the circle, since Android measures angles clockwise
			// from three o'clock. The sweep multiplies before dividing in integers: progress 37 of
			// max 100 gives 13320 / 100 = 133 degrees.
			if (progress != 0)
				canvas.drawArc(oval, 90, 360 * progress / max, false, paint); // 根据进度画圆弧
			break;
		}
		case FILL: {
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			// With useCenter true the arc is joined to the centre, so FILL draws a wedge instead
			// of a band.
			if (progress != 0)
				canvas.drawArc(oval, 90, 360 * progress / max, true, paint); // 根据进度画圆弧
			break;
		}
		}

	}

	public synchronized int getMax() {
		return max;
	}

	/**
	 * 
	 * 设置进度的最大值
	 * 
	 */
	public synchronized void setMax(int max) {
		// Zero is accepted; the current progress is not re-clamped and no redraw is requested.
		if (max < 0) {
			throw new IllegalArgumentException("max not less than 0");
		}
		this.max = max;
	}

	/**
	 * 
	 * 获取进度.需要同步
	 * 
	 */
	public synchronized int getProgress() {
		return progress;
	}

	/**
	 * 
	 * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步 刷新界面调用postInvalidate()能在非UI线程刷新
	 * 
	 */
	public synchronized void setProgress(int progress) {
		if (progress < 0) {
			throw new IllegalArgumentException("progress not less than 0");
		}
		// Values above max are clamped rather than rejected.
		if (progress > max) {
			progress = max;
		}
		if (progress <= max) {

			this.progress = progress;
			postInvalidate();

		}

	}

	/**
	 * 获取进度圆圈的颜色
	 * 
	 */
	public int getCricleColor() {
		return cricleColor;
	}

	/**
	 * 设置进度圆圈的颜色
	 * 
	 */
	public void setCricleColor(int cricleColor) {
		// No redraw is requested; the new colour appears the next time onDraw runs.
		this.cricleColor = cricleColor;
	}

	/**
	 * 获取进度的颜色
	 * 
	 */
	public int getCricleProgressColor() {
		return cricleProgressColor;
	}

	/**
	 * 设置进度的颜色
	 * 
	 */
	public void setCricleProgressColor(int cricleProgressColor) {
		this.cricleProgressColor = cricleProgressColor;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public float getTextSize() {
		return textSize;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public float getRoundWidth() {
		return roundWidth;
	}

	public void setRoundWidth(float roundWidth) {
		this.roundWidth = roundWidth;
	}

}
