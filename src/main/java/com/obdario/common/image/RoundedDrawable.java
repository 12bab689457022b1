/*
 * Drawable that paints a bitmap clipped to a circle through a BitmapShader. onBoundsChange scales
 * the shader so the bitmap covers the bounds and sets the radius to half the shorter side minus
 * the margin, and draw fills that circle at the bounds' centre. The radius stays 0 until bounds
 * are set.
 */
package com.obdario.common.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class RoundedDrawable extends Drawable {

    protected final int margin;
    protected final BitmapShader shader;
    protected final Paint paint;
    protected Bitmap bitmap;
    protected float radius;

    public RoundedDrawable(Bitmap bitmap, int margin) {
        this.margin = margin;
        this.bitmap = bitmap;

        // CLAMP repeats edge pixels wherever the circle reaches past the scaled bitmap.
        this.shader = new BitmapShader(this.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setShader(this.shader);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        canvas.drawCircle(bounds.width() / 2.0f, bounds.height() / 2.0f, radius, paint);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        // Scale the shader so the bitmap covers the new bounds
        Rect imageBounds = getBounds();
        if (imageBounds != null) {
            Matrix shaderMatrix = new Matrix();
            float scale;

            // The larger ratio makes the bitmap cover both sides; for example, bounds of 100x200
            // and a 50x50 bitmap give max(2, 4) = 4, scaling it to 200x200.
            scale = Math.max((float) imageBounds.width() / bitmap.getWidth(),
                    (float) imageBounds.height() / bitmap.getHeight());

            shaderMatrix.setScale(scale, scale);
            shader.setLocalMatrix(shaderMatrix);

        }

        // Find the maximum radius to fit a circle in the bound
        Rect newBounds = getBounds();
        // Continuing the example, the 100 px width is the shorter side, so the radius is 50 minus
        // the margin.
        if (newBounds.width() < newBounds.height()) {
            radius = newBounds.width() / 2.0f - this.margin;
        } else {
            radius = newBounds.height() / 2.0f - this.margin;
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and color filter act through the shared paint, so they affect the whole circle.
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the area outside the circle is left unpainted.
        return PixelFormat.TRANSLUCENT;
    }
}
