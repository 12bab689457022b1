/*
 * Pairs a bitmap with a rotation in degrees and reports the bounds and drawing matrix for that
 * rotation. The width and height swap for odd multiples of 90.
 */
package com.obdario.common.view;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class RotatableBitmap {
    private Bitmap bitmap;
    private int rotation;

    public RotatableBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.rotation = 0;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public int getRotatedWidth() {
        // Rotation 90 or 270 gives an odd quotient and swaps the sides; 180 does not. Non-right
        // angles such as 45 truncate to 0 and keep the unrotated size.
        if (((this.rotation / 90) % 2 != 0 ? 1 : 0) != 0) {
            return this.bitmap.getHeight();
        }
        return this.bitmap.getWidth();
    }

    public Matrix getRotationMatrix() {
        Matrix matrix = new Matrix();
        if (this.rotation != 0) {
            // The steps move the bitmap centre to the origin, rotate, then move it to the centre
            // of the rotated bounds. For 400x200 at 90 degrees: translate (-200, -100), rotate,
            // translate (100, 200). Integer halves drop odd pixels.
            matrix.preTranslate((float) (-(this.bitmap.getWidth() / 2)), (float) (-(this.bitmap.getHeight() / 2)));
            matrix.postRotate((float) this.rotation);
            matrix.postTranslate((float) (getRotatedWidth() / 2), (float) (getRotatedHeight() / 2));
        }
        return matrix;
    }

    public int getRotatedHeight() {
        if (((this.rotation / 90) % 2 != 0 ? 1 : 0) != 0) {
            return this.bitmap.getWidth();
        }
        return this.bitmap.getHeight();
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
