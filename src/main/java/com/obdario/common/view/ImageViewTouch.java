/*
 * Shows a bitmap through a matrix. On each layout, baseMatrix is rebuilt to fit and center the
 * bitmap held in state, and the view's matrix becomes baseMatrix followed by suppMatrix.
 * setImageBitmap must run first so that state has a bitmap; until then, layout only runs any
 * pending task. getValue reads single matrix entries, which getScale and the nested animation use
 * to compare x scales.
 */
package com.obdario.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

import com.cysabex.control.crop.RotateBitmap;

public class ImageViewTouch extends ImageView {
    protected Matrix baseMatrix = new Matrix();
    protected Matrix suppMatrix = new Matrix();
    protected final Matrix displayMatrix = new Matrix();
    private final float[] matrixValues = new float[9];
    public final RotateBitmap state = new RotateBitmap(null);
    private Runnable pendingRunnable;

    public ImageViewTouch(Context context) {
        super(context);
        new Handler();
        this.pendingRunnable = null;
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        new Handler();
        this.pendingRunnable = null;
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    /**
     * Copies all nine entries into one shared array, which every call refills, and returns the
     * requested one; index 0 is the x scale.
     */
    protected float getValue(Matrix matrix, int whichValue) {
        matrix.getValues(this.matrixValues);
        return this.matrixValues[whichValue];
    }

    /**
     * Returns the same displayMatrix object each time and overwrites it on every call, so keep a
     * copy if it must outlive the next call. postConcat applies baseMatrix first, then suppMatrix.
     */
    public Matrix getImageViewMatrix() {
        this.displayMatrix.set(this.baseMatrix);
        this.displayMatrix.postConcat(this.suppMatrix);
        return this.displayMatrix;
    }

    /**
     * Reads only suppMatrix's x scale, so it is 1 for an identity matrix and ignores the fit scale
     * held in baseMatrix.
     */
    protected float getScale() {
        return getScaleX(this.suppMatrix);
    }

    protected float getScaleX(Matrix matrix) {
        return getValue(matrix, 0);
    }

    public void setRecycler(Recycler r) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The pending task is cleared before it runs, so each task set here runs at most once.
        Runnable run = this.pendingRunnable;
        if (run != null) {
            this.pendingRunnable = null;
            run.run();
        }
        if (this.state.getBitmap() != null) {
            RotateBitmap bitmapState = this.state;
            Matrix matrix = this.baseMatrix;
            float viewWidth = getWidth();
            float viewHeight = getHeight();
            float bitmapWidth = bitmapState.getWidth();
            float bitmapHeight = bitmapState.getHeight();
            matrix.reset();
            // Fit the bitmap into the view (enlarging at most 3x) and center it.
            float scale = Math.min(Math.min(viewWidth / bitmapWidth, 3.0f), Math.min(viewHeight / bitmapHeight, 3.0f));
            matrix.postConcat(bitmapState.getRotateMatrix());
            // For example, a 540x480 bitmap in a 1080x1920 view gives min(2, 3) = 2, so it is
            // shown at 1080x960 and shifted down by (1920 - 960) / 2 = 480.
            matrix.postScale(scale, scale);
            matrix.postTranslate((viewWidth - bitmapWidth * scale) / 2.0f, (viewHeight - bitmapHeight * scale) / 2.0f);
            setImageMatrix(getImageViewMatrix());
        }
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        Drawable d = getDrawable();
        if (d != null) {
            d.setDither(true);
        }
        this.state.getBitmap();
        // Rotation is reset to 0 so the next layout fits the new bitmap unrotated; the dither flag
        // above is set on the drawable that super just created.
        this.state.setBitmap(bitmap);
        this.state.setRotation(0);
    }

    public class MatrixTransformAnimation extends Animation {
        Matrix mFrom;
        Matrix mTo;

        public MatrixTransformAnimation(Matrix mFrom, Matrix mTo) {
            this.mFrom = mFrom;
            this.mTo = mTo;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            Matrix m = t.getMatrix();
            // The result depends only on the two matrices' x scales. For example, 2 / 4 starts at
            // 0.5 and moves to 1 as the animation runs.
            float startScale = ImageViewTouch.this.getValue(this.mFrom, 0) / ImageViewTouch.this.getValue(this.mTo, 0);
            float scale = startScale + (1.0f - startScale) * interpolatedTime;
            m.setScale(scale, scale);
        }
    }

    public interface Recycler {
    }
}
