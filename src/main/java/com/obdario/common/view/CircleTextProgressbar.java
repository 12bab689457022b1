package com.obdario.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import com.obdario.common.listener.ActionCallback;

/**
 * A round progress ring around a text: an outline circle and an arc for the progress (0..100).
 * Started, it steps the progress once per hundredth of timeMillis (down by default) and reports
 * event 118 to the callback when it reaches 0 or 100.
 */
public class CircleTextProgressbar extends TextView {

    /** COUNT counts up, COUNT_BACK down. */
    public enum ProgressType {
        COUNT, COUNT_BACK
    }

    ProgressType progressType = ProgressType.COUNT_BACK;
    int progress = 100;
    long timeMillis = 3000;
    ActionCallback eventCallback;
    final Runnable progressChangeTask = new CircleProgressTicker(this);

    private int outLineColor;
    private int outLineWidth = 2;
    private int progressColor;
    private int progressLineWidth = 8;
    /** 1 hides the text in the middle. */
    private int visiableType;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();

    public CircleTextProgressbar(Context context) {
        super(context);
    }

    public CircleTextProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallBack(ActionCallback callback) {
        eventCallback = callback;
    }

    public void setOutLineColor(int color) {
        outLineColor = color;
        invalidate();
    }

    public void setOutLineWidth(int width) {
        outLineWidth = width;
        invalidate();
    }

    public void setProgressColor(int color) {
        progressColor = color;
        invalidate();
    }

    public void setProgressLineWidth(int width) {
        progressLineWidth = width;
        invalidate();
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public void setVisiableType(int type) {
        visiableType = type;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = validateProgress(progress);
        invalidate();
    }

    int validateProgress(int value) {
        return value > 100 ? 100 : (value < 0 ? 0 : value);
    }

    public void start() {
        stop();
        post(progressChangeTask);
    }

    public void stop() {
        removeCallbacks(progressChangeTask);
    }

    /** Fills the ring again and counts down anew (a new gift tap). */
    public void reset() {
        progress = 100;
        start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(outLineWidth);
        paint.setColor(outLineColor);
        canvas.drawCircle(cx, cy, (size - outLineWidth) / 2f, paint);
        float r = (size - progressLineWidth) / 2f;
        arcBounds.set(cx - r, cy - r, cx + r, cy + r);
        paint.setStrokeWidth(progressLineWidth);
        paint.setColor(progressColor);
        canvas.drawArc(arcBounds, -90, 360f * progress / 100, false, paint);
        if (visiableType != 1) {
            super.onDraw(canvas);
        }
    }
}
