/*
 * Draws a bitmap so its bottom edge sits at offsetY. For example, a 200-pixel-tall bitmap with
 * offsetY 50 is shifted up 150, leaving only its lowest 50 rows below the canvas top. With no
 * bitmap, or offsetY at or below 0, it sets finished instead.
 */
package com.obdario.live.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public class SlidingBitmapDrawer {
    public boolean finished;

    private Bitmap bitmap;
    private int offsetY;
    private Matrix matrix;

    public void drawBitmap(final Canvas canvas, final Paint paint) {
        if (bitmap == null || offsetY <= 0) {
            finished = true;
            return;
        }

        paint.setAlpha(255);
        matrix.setScale(1.0f, 1.0f, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        matrix.postTranslate(0, offsetY - bitmap.getHeight());
        canvas.drawBitmap(bitmap, matrix, paint);
    }
}
