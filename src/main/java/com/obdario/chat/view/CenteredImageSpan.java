/*
 * Draws an ImageSpan's drawable centred vertically in its line, and reports line metrics sized to
 * the drawable.
 */
package com.obdario.chat.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 表情居中垂直显示
 */
public class CenteredImageSpan extends ImageSpan {

	    public CenteredImageSpan(Drawable d)
	    {
	        super(d);
	    }

	    @Override
	    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint)
	    {
	        // image to draw
	        Drawable b = getDrawable();
	        // Example: top 0, bottom 60, drawable height 40 gives transY 10, leaving 10 px above
	        // and below.
	        int transY = (bottom - top - b.getBounds().bottom) / 2 + top;
	        
	        canvas.save();
	        canvas.translate(x, transY);
	        b.draw(canvas);
	        canvas.restore();
	    }

	    @Override
	    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt)
	    {
	    	Rect drawable = getDrawable().getBounds();
	        if (fontMetricsInt != null)
	        {
	        	
	            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
	            int fontHeight = fmPaint.bottom - fmPaint.top;
	            int drHeight = drawable.bottom - drawable.top;
	            // Makes the line exactly as tall as the drawable, split so it extends a quarter
	            // font height more above the baseline than below. Example: drawable 40, font 20
	            // gives top 15 and bottom 25, so ascent -25 and descent 15.
	            int top = drHeight / 2 - fontHeight / 4;
	            int bottom = drHeight / 2 + fontHeight / 4;
	            fontMetricsInt.ascent = -bottom;
	            fontMetricsInt.top = -bottom;
	            fontMetricsInt.bottom = top;
	            fontMetricsInt.descent = top;
	        }
	        // The advance width is the right edge of the drawable's bounds.
	        return drawable.right;
	    }

}
