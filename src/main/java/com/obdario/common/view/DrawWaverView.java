package com.obdario.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A sine line for a playing voice message: the owner moves phase by phaseStep and sets the
 * amplitude (0..1) from the volume, then invalidates.
 */
public class DrawWaverView extends View {

    public float phase = 0;
    public float phaseStep = 0.15f;
    public float amplitude = 0.01f;

    private final Paint paint = new Paint();
    private final Path path = new Path();

    public DrawWaverView(Context context) {
        this(context, null);
    }

    public DrawWaverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        float centerY = getHeight() / 2f;
        path.reset();
        for (int x = 0; x <= width; x += 2) {
            float y = centerY + (float) (amplitude * centerY * Math.sin(2 * Math.PI * x / Math.max(width, 1) * 2 + phase));
            if (x == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        canvas.drawPath(path, paint);
    }
}
