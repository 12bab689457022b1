package com.obdario.live.streaming.view;

import android.view.GestureDetector;

/**
 * Gestures on the camera preview. None is consumed, so every event reaches the scale detector.
 */
class PreviewGestureListener extends GestureDetector.SimpleOnGestureListener {
    final CameraPreviewFrameView view;

    PreviewGestureListener(CameraPreviewFrameView view) {
        this.view = view;
    }
}
