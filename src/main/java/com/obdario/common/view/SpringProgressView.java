package com.obdario.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * A rounded horizontal bar filled to currentCount percent with a colour gradient over a plain
 * background.
 */
public class SpringProgressView extends View {

    private int[] colors = new int[]{0xffff6e3b, 0xffff3b63};
    private int backgroundColor = 0xffcccbcb;
    private float currentCount;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public SpringProgressView(Context context) {
        super(context);
    }

    public SpringProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The gradient of the filled part and the colour of the rest. */
    public void setColors(int[] colors, int backgroundColor) {
        this.colors = colors;
        this.backgroundColor = backgroundColor;
        invalidate();
    }

    public void setProgressColors(int[] colors, int backgroundColor) {
        setColors(colors, backgroundColor);
    }

    /** Percent, 0..100. */
    public void setCurrentCount(float count) {
        currentCount = Math.max(0, Math.min(100, count));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        paint.setShader(null);
        paint.setColor(backgroundColor);
        bounds.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(bounds, radius, radius, paint);
        float width = getWidth() * currentCount / 100;
        if (width > 0) {
            bounds.set(0, 0, width, getHeight());
            paint.setShader(colors.length > 1
                    ? new LinearGradient(0, 0, width, 0, colors, null, Shader.TileMode.CLAMP) : null);
            if (colors.length == 1) {
                paint.setColor(colors[0]);
            }
            canvas.drawRoundRect(bounds, radius, radius, paint);
        }
    }
}
