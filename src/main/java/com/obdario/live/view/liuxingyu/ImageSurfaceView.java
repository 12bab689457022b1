/*
 * Transparent SurfaceView drawn above the window, with itself registered as its holder's callback.
 * The holder callbacks and the reference, resource id and rate setters shown do no work; only
 * surfaceDestroyed enters lock.
 */
package com.obdario.live.view.liuxingyu;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class ImageSurfaceView extends SurfaceView implements SurfaceHolder.Callback{
	
    /**
     * Monitor entered by surfaceDestroyed.
     */
    private final Object lock = new Object();
  
    public ImageSurfaceView(Context context) {
        this(context, null);
    }

    public ImageSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Matrix matrix = new Matrix();

        this.getHolder().addCallback(this);
        // Top z-order with a translucent pixel format lets undrawn areas show the content beneath.
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        Paint paint = new Paint();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        synchronized (lock) {
         }
    }

    public void setReference(int reference) {
    }

    public void setResId(int resId) {
    }

    public void setRate(float rate) {
    }
}
