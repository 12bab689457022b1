/*
 * Gesture callbacks for ScaleImageView: single taps go to the view's tapListener, and double taps
 * toggle the zoom around the touch point.
 */
package com.obdario.common.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ScaleImageGestureListener extends GestureDetector.SimpleOnGestureListener {
    final ScaleImageView view;

    ScaleImageGestureListener(ScaleImageView scaleImageView) {
        this.view = scaleImageView;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        // The tap is consumed only when a listener exists; otherwise the default result is
        // returned.
        if (this.view.tapListener != null) {
            this.view.tapListener.onSingleTapConfirmed(motionEvent);
            return true;
        }
        return super.onSingleTapConfirmed(motionEvent);
    }

    @Override
    public boolean onDoubleTap(MotionEvent motionEvent) {
        // The centre must be set before switchScale so the zoom toggles around the tapped point.
        this.view.setScaleCenter((int) motionEvent.getX(), (int) motionEvent.getY());
        this.view.switchScale();
        return super.onDoubleTap(motionEvent);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return super.onSingleTapUp(motionEvent);
    }
}
