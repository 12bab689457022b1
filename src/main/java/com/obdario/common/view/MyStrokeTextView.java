/*
 * Draws outlined text by running TextView's drawing twice per frame. The first pass sets the
 * shared paint to a bold 3-pixel stroke in the stroke color. The second resets it to a plain fill
 * in the text color, so the fill lands on top of the outline. Colors come from constructor
 * arguments or from styled attributes.
 */
package com.obdario.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jalreren.R;

import java.lang.reflect.Field;

public class MyStrokeTextView extends TextView {
	private boolean strokeEnabled = true;
	private int textColor;
	private int strokeColor;
	private TextPaint paint = getPaint();

	public MyStrokeTextView(Context context, int strokeColor, int textColor) {
		super(context);
		this.textColor = textColor;
		this.strokeColor = strokeColor;
	}

	/**
	 * Writes TextView's private current-text-color field as well as the paint color, so the pass
	 * drawn by super.onDraw uses this color; reflection failures are only printed, leaving just
	 * the paint color changed.
	 */
	private void setTextColorUseReflection(int color) {
		Field textColor;
		try {
			textColor = TextView.class.getDeclaredField("mCurTextColor");
			textColor.setAccessible(true);
			textColor.set(this, color);
			textColor.setAccessible(false);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

		paint.setColor(color);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (strokeEnabled) {
			// 描边
			setTextColorUseReflection(strokeColor);
			paint.setStrokeWidth(3); // 描边宽度
			paint.setStyle(Paint.Style.STROKE);
			paint.setFakeBoldText(true);
			paint.setShadowLayer(1, 0, 0, Color.TRANSPARENT);
			// 这是重写这个控件的类绘制的方法
			super.onDraw(canvas);
			// 这里就是绘制原来的文字
			setTextColorUseReflection(textColor);
			// Every stroke setting is undone because the paint is shared and would otherwise
			// outline all later draws.
			paint.setStrokeWidth(0); // 描边宽度
			paint.setStyle(Paint.Style.FILL);
			paint.setFakeBoldText(false);
			paint.setShadowLayer(0, 0, 0, Color.TRANSPARENT);
		}
		super.onDraw(canvas);
	}

	public MyStrokeTextView(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		TypedArray array = paramContext.obtainStyledAttributes(paramAttributeSet, R.styleable.MyStrokeTextView);
		// Index 0 of the styleable array is read as the text color and index 1 as the stroke
		// color, each defaulting to 0xFFFFFF.
		textColor = array.getColor(0, 0xFFFFFF);
		strokeColor = array.getColor(1, 0xFFFFFF);
		array.recycle();
	}
	public MyStrokeTextView(Context paramContext, AttributeSet paramAttributeSet, int paramInt, int strokeColor, int textColor) {
		super(paramContext, paramAttributeSet, paramInt);
		this.textColor = textColor;
		this.strokeColor = strokeColor;
	}
}
