package com.obdario.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The recording level while a voice message is recorded: bars whose height follows the last
 * amplitudes set (0..1).
 */
public class WaveViewSquare2 extends View {

    private final Paint paint = new Paint();
    private final float[] levels = new float[12];
    private int next;

    public WaveViewSquare2(Context context) {
        this(context, null);
    }

    public WaveViewSquare2(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
    }

    public void setAmplitude(float amplitude) {
        levels[next] = Math.max(0f, Math.min(1f, amplitude));
        next = (next + 1) % levels.length;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float barWidth = getWidth() / (levels.length * 2f);
        for (int i = 0; i < levels.length; i++) {
            float level = levels[(next + i) % levels.length];
            float barHeight = Math.max(2f, level * getHeight());
            float left = barWidth * (2 * i + 0.5f);
            canvas.drawRect(left, (getHeight() - barHeight) / 2, left + barWidth, (getHeight() + barHeight) / 2, paint);
        }
    }
}
