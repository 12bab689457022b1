/*
 * Renders three thin sine curves on a freshly cleared canvas each frame, shifting their phases
 * with the elapsedTime argument of drawFrame. The sample positions are computed on the first frame
 * from the canvas size and reused after that. Each curve is built from 65 points spread across the
 * width, with one shared amplitude and phase offsets of 0, 0.5 and 0.8. The curves are stroked
 * inside a saved layer.
 */
package com.obdario.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.util.SparseArray;

import com.jalreren.R;

public class WaveView extends RenderView {


    private final Path firstPath;
    private final Path secondPath;
    private final Path thirdPath;
    private final Paint strokePaint = new Paint();
    private final Paint clearPaint = new Paint();
    private final Xfermode clearMode;
    private final Xfermode srcMode;

    private float[] xPositions;
    private float[] normalizedX;
    private int viewWidth;
    private int viewHeight;
    private int amplitude;
    private int centerY;
    private int firstColor = getResources().getColor(R.color.regionFirstColor);
    private int secondColor = getResources().getColor(R.color.regionSecondColor);
    private int thirdColor = getResources().getColor(R.color.regionThirdColor);


    public WaveView(Context context) {
        this(context, null, 0);
    }

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strokePaint.setDither(true);
        strokePaint.setAntiAlias(true);
        firstPath = new Path();
        secondPath = new Path();
        thirdPath = new Path();
        Xfermode srcInMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        srcMode = new PorterDuffXfermode(PorterDuff.Mode.SRC);
        int backColor = Color.rgb(24, 33, 41);
        SparseArray<int[]> configSet = new SparseArray<>();
    }

    @Override
    protected void drawFrame(Canvas canvas, long elapsedTime) {
        // The size-dependent values are computed only while xPositions is null, that is, on the
        // first frame; later frames keep those sizes even if the canvas changes.
        if (xPositions == null){
            viewWidth = canvas.getWidth();
            viewHeight = canvas.getHeight();
            // centerY is half the height, and the amplitude is one fiftieth of the width, for
            // example 20 pixels on a canvas 1000 pixels wide.
            centerY = viewHeight >> 1;
            amplitude = viewWidth / 50;
            xPositions = new float[65];
            normalizedX = new float[65];
            float divisor = 64f;
            float step = viewWidth / divisor;

            for (int i = 0 ; i <= 64 ; i++){
                float sx = step * i;
                xPositions[i] = sx;
                // Maps 0 to the width onto −2 to 2, so the middle sample (i = 32) gives 0.
                // computeWave multiplies this by 3π/4, so the full width covers 3π radians, one
                // and a half periods.
                normalizedX[i] = sx / viewWidth * 4 - 2;
            }
        }
        clearPaint.setXfermode(clearMode);
        // The whole canvas is cleared first, because the frame draws only thin strokes and would
        // otherwise pile up over earlier frames.
        canvas.drawPaint(clearPaint);
        clearPaint.setXfermode(srcMode);
        firstPath.rewind();
        secondPath.rewind();
        thirdPath.rewind();

        // The phase grows with time: 550 ms gives a progress of 1, which shifts the sine by π, so
        // each curve repeats every 1100 ms.
        float progress = elapsedTime / 550f;
        float progressSecond = progress + 0.5f;
        float progressThird = progress + 0.8f;
        float firstY = (float) (amplitude * computeWave(normalizedX[0], progress));
        float secondY = (float) (amplitude * computeWave(normalizedX[0], progressSecond));
        float thirdY = (float) (amplitude * computeWave(normalizedX[0], progressThird));
        firstPath.moveTo(0f, 0f + centerY);
        secondPath.moveTo(0f, 0f + centerY);
        thirdPath.moveTo(0f, 0f + centerY);

        // Each pass draws point i with the y computed in the previous pass (or before the loop
        // when i is 0) and computes the y for point i + 1. At i = 64 there is no next sample, so
        // the held values fall back to 0.
        for (int i = 0; i <= 64 ; i++){
            float oldFirstY = 0f;
            float oldSecondY = 0f;
            float oldThirdY= 0f;

            if (i < 64){
                oldFirstY = (float) (amplitude * computeWave(normalizedX[i + 1], progress));
                oldSecondY = (float) (amplitude * computeWave(normalizedX[i + 1], progressSecond));
                oldThirdY = (float) (amplitude * computeWave(normalizedX[i + 1], progressThird));
            }

            float x = xPositions[i];
            firstPath.lineTo(x, firstY + centerY);
            secondPath.lineTo(x, secondY + centerY);
            thirdPath.lineTo(x, thirdY + centerY);

            firstY = oldFirstY;
            secondY = oldSecondY;
            thirdY = oldThirdY;
        }
        // The strokes are drawn into an offscreen layer, and restore composites that layer back
        // onto the canvas.
        canvas.saveLayer(0, 0, viewWidth, viewHeight, null, Canvas.ALL_SAVE_FLAG);
        strokePaint.setStrokeWidth(1f);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(firstColor);
        canvas.drawPath(firstPath, strokePaint);
        strokePaint.setColor(secondColor);
        canvas.drawPath(secondPath, strokePaint);
        strokePaint.setStrokeWidth(1f);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(firstColor);
        canvas.drawPath(firstPath, strokePaint);
        strokePaint.setColor(secondColor);
        canvas.drawPath(secondPath, strokePaint);
        strokePaint.setColor(thirdColor);
        canvas.drawPath(thirdPath, strokePaint);
        canvas.restore();
    }

    private double computeWave(float x, float phase) {
        // Evaluates sin(x × 3π/4 − π × phase): at x = 0, phase 0 gives 0 and phase 0.5 gives
        // sin(−π/2) = −1, so the second curve starts one amplitude away from the centre line.
        return Math.sin(x * (3 * Math.PI / 4) - Math.PI * phase);
    }
}
