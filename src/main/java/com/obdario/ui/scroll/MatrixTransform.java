/*
 * Contract for producing a transform matrix from a view's center and its distance value.
 */
package com.obdario.ui.scroll;

import android.graphics.Matrix;

public abstract class MatrixTransform {
    public abstract Matrix transform( Matrix matrix, int centerX, int centerY, int distance );
}
