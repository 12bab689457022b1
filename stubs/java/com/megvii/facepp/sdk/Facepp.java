// Stand-in for the Megvii Face++ SDK (a native face engine, not available).
// No face model can run here: loading a model answers ERROR_NO_ENGINE and detection finds no
// face. init(context, model) loads, getFaceppConfig()/setFaceppConfig(config) read and set the
// config, detect(frame, w, h, mode) detects, getLandmark(face, points) fills a face's landmarks,
// release() releases.
package com.megvii.facepp.sdk;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;

public class Facepp {
    /** Answered by init(context, model): the native engine is not present. */
    public static final String ERROR_NO_ENGINE = "MG_RETCODE_NO_ENGINE";

    /** A detected face: its confidence, bounds and landmarks. */
    public static class Face {
        public float confidence;
        public Rect rect;
        public PointF[] points;
    }

    /** The detector config. */
    public static class FaceppConfig {
        public int minFaceSize;
        public int rotation;
        public int interval;
        public int detectionMode;
    }

    private FaceppConfig config = new FaceppConfig();

    public String init(Context context, byte[] model) {
        return ERROR_NO_ENGINE;
    }

    public FaceppConfig getFaceppConfig() {
        return config;
    }

    public void setFaceppConfig(FaceppConfig config) {
        this.config = config;
    }

    public Face[] detect(byte[] imageData, int width, int height, int imageMode) {
        return new Face[0];
    }

    public void getLandmark(Face face, int pointCount) {
        face.points = new PointF[0];
    }

    public void release() {
    }
}
