package com.obdario.live.streaming.view;

import android.view.ScaleGestureDetector;

/**
 * Pinch gestures on the camera preview.
 */
class PreviewScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final CameraPreviewFrameView view;

    PreviewScaleListener(CameraPreviewFrameView view) {
        this.view = view;
    }
}
