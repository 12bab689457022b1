// Stand-in for the Megvii Face++ SDK (obfuscated names; a native face engine, not available).
// No face model can run here: loading a model answers ERROR_NO_ENGINE and detection finds no
// face. a(context, model) loads, a()/a(config) read and set the config, a(frame, w, h, mode)
// detects, a(face, points) fills a face's landmarks, b() releases.
package com.megvii.facepp.sdk;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;

public class Facepp {
    /** Answered by a(context, model): the native engine is not present. */
    public static final String ERROR_NO_ENGINE = "MG_RETCODE_NO_ENGINE";

    /** A detected face: b confidence, c bounds, d landmarks. */
    public static class a_2 {
        public float b;
        public Rect c;
        public PointF[] d;
    }

    /** The detector config: a minimum face size, b rotation, c interval, d detection mode. */
    public static class b_2 {
        public int a;
        public int b;
        public int c;
        public int d;
    }

    private b_2 config = new b_2();

    public String a(Context context, byte[] model) {
        return ERROR_NO_ENGINE;
    }

    public b_2 a() {
        return config;
    }

    public void a(b_2 config) {
        this.config = config;
    }

    public a_2[] a(byte[] imageData, int width, int height, int imageMode) {
        return new a_2[0];
    }

    public void a(a_2 face, int pointCount) {
        face.d = new PointF[0];
    }

    public void b() {
    }
}
