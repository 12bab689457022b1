package com.obdario.common.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An image shown fitted to the view; a double tap zooms to twice that size around the tap point
 * and back, a single tap goes to the listener.
 */
public class ScaleImageView extends ImageView {

    public interface OnEventListener {
        boolean onSingleTapConfirmed(MotionEvent e);
    }

    private static final float ZOOM = 2.0f;

    OnEventListener tapListener;
    private final GestureDetector detector;
    private final Matrix matrix = new Matrix();
    private boolean zoomed;
    private int centerX;
    private int centerY;

    public ScaleImageView(Context context) {
        this(context, null);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new ScaleImageGestureListener(this));
    }

    public void setMyOnEventListener(OnEventListener listener) {
        tapListener = listener;
    }

    void setScaleCenter(int x, int y) {
        centerX = x;
        centerY = y;
    }

    /** Zooms in around the scale centre, or back to the fitted image. */
    void switchScale() {
        zoomed = !zoomed;
        applyMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        zoomed = false;
        applyMatrix();
    }

    private void applyMatrix() {
        Drawable d = getDrawable();
        if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        setScaleType(ScaleType.MATRIX);
        float scale = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate((getWidth() - d.getIntrinsicWidth() * scale) / 2, (getHeight() - d.getIntrinsicHeight() * scale) / 2);
        if (zoomed) {
            matrix.postScale(ZOOM, ZOOM, centerX, centerY);
        }
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
