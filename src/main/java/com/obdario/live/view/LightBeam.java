package com.obdario.live.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.obdario.control.init.ApplicationBase;

import java.io.File;

/**
 * One light beam standing on the bottom edge at x. It swings by step tenths of a degree per frame
 * between the angles whose tangent is plus and minus twice the half-width ratio, starting at angle.
 */
public class LightBeam {
    boolean finished = false;
    private Bitmap bitmap;
    private final float x;
    private float step;
    private float angle;
    private final float maxAngle;
    private final Matrix matrix = new Matrix();

    public LightBeam(Context context, float x, float step, float halfWidthRatio, float angle, int resId) {
        this(x, step, halfWidthRatio, angle);
        this.bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
    }

    public LightBeam(Context context, float x, float step, float halfWidthRatio, float angle, File file) {
        this(x, step, halfWidthRatio, angle);
        this.bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    private LightBeam(float x, float step, float halfWidthRatio, float angle) {
        this.x = x;
        this.step = step;
        this.angle = angle;
        this.maxAngle = (float) Math.toDegrees(Math.atan(halfWidthRatio * 2));
    }

    /**
     * Draws the beam with its bottom centre on (x, screen bottom), stretched to the screen height,
     * then moves the angle one step, turning back at either limit.
     */
    public void draw(Canvas canvas, Paint paint) {
        if (bitmap == null) {
            return;
        }
        float scale = ApplicationBase.screenHeight * 1.0F / bitmap.getHeight();
        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate(x - bitmap.getWidth() * scale / 2, 0);
        matrix.postRotate(angle, x, ApplicationBase.screenHeight);
        canvas.drawBitmap(bitmap, matrix, paint);
        angle += step / 10;
        if (angle > maxAngle || angle < -maxAngle) {
            step = -step;
        }
    }
}
