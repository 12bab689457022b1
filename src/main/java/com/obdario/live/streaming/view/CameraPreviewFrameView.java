/*
 * Makes a GL surface view that hands touches to a gesture detector and a scale detector. Both
 * constructors build the detectors through initialize. They can use the listener fields because
 * field initializers run after super returns and before the constructor body.
 */
package com.obdario.live.streaming.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public class CameraPreviewFrameView extends GLSurfaceView {
    public CameraPreviewFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public CameraPreviewFrameView(Context context) {
        super(context);
        initialize(context);
    }

    private void initialize(Context context) {
        Log.i("CameraPreviewFrameView", "initialize");
        scaleDetector = new ScaleGestureDetector(context, scaleListener);
        gestureDetector = new GestureDetector(context, gestureListener);
    }

    public void setListener(PreviewListener listener) {

    }

    /**
     * Initialised inline so the listeners exist before initialize passes them to the detectors;
     * creating them later would hand null listeners to the detectors.
     */
    private GestureDetector.SimpleOnGestureListener       gestureListener = new PreviewGestureListener(this);
    private ScaleGestureDetector.SimpleOnScaleGestureListener scaleListener = new PreviewScaleListener(this);
    private GestureDetector                               gestureDetector;
    private ScaleGestureDetector                          scaleDetector;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The gesture detector sees each event first; if it consumes it, the scale detector is
        // skipped and false is returned. Otherwise the result is whatever the scale detector
        // returns.
        return !gestureDetector.onTouchEvent(ev) && scaleDetector.onTouchEvent(ev);
    }

    public interface PreviewListener {

    }
}
