/*
 * Shows a fixed-size image and, over it, two filled waves clipped to a circle inscribed in that
 * image, with the water level set by a progress value capped at 100. The constructor reads the
 * colors, progress and image from styled attributes and scales the image to 54 dp. The image's
 * height becomes both measured dimensions. While the view is attached, a refresher rebuilds both
 * wave paths 25 times a second, advancing their phases and placing the waterline from the
 * progress. onDraw only paints the paths that were last built.
 */
package com.obdario.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.os.Parcel;
import android.util.AttributeSet;
import android.view.View;

import app.dimen.DensityUtil;
import com.jalreren.R;
import com.obdario.common.util.AppUtils;

public class WaveViewCircle extends View {


    private int offsetY;
    private Path wavePath = new Path();
    private Path backWavePath = new Path();
    private Path clipPath = new Path();
    private Paint wavePaint = new Paint();
    private Paint backWavePaint = new Paint();
    private Paint bitmapPaint;
    private Bitmap bitmap;

    private int waveColor;
    private int backColor;
    private int progress;
    private int imageResId;

    private WaveViewCircleRefresher refresher;
    private int size;

    private float phaseA = 0; // 波的相位
    /**
     * The back wave starts 4 radians ahead of the front wave; both advance by phaseStep on each
     * tick, so the gap between them stays constant.
     */
    private float phaseB = 4; // 波的相位
    private float phaseStep = 0.15F;

    public WaveViewCircle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveViewCircle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The attributes are read by index within the WaveView styleable. The defaults are opaque
        // white for both colors, 80 for progress and a bundled drawable for the image.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, com.jalreren.R.styleable.WaveView, defStyleAttr, 0);
        waveColor = a.getColor(0, 0xffffffff);
        backColor = a.getColor(1, 0xffffffff);
        progress = a.getInteger(4, 80);
        imageResId = a.getResourceId(2, R.drawable.ms_lt_call);
        a.recycle();
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        setProgress(progress);

        wavePaint.setColor(waveColor);
        wavePaint.setAlpha(178);
        wavePaint.setStyle(Paint.Style.FILL);
        wavePaint.setAntiAlias(true);

        backWavePaint.setColor(backColor);
        backWavePaint.setAlpha(102);
        backWavePaint.setStyle(Paint.Style.FILL);
        backWavePaint.setAntiAlias(true);

        bitmap = BitmapFactory.decodeResource(getResources(), imageResId);
        int imageSize = DensityUtil.dp2px(getContext(), 54.0F);
        bitmap = AppUtils.scaleBitmap(bitmap, imageSize, imageSize);

        // size serves as the measured width and height and as the diameter of the clipping circle.
        size = bitmap.getHeight();
    }

    private void getWaveOffset() {

        if (phaseB > Float.MAX_VALUE) {
            phaseB = 0;
        } else {
            phaseB = phaseB + phaseStep;
        }

        if (phaseA > Float.MAX_VALUE) {
            phaseA = 0;
        } else {
            phaseA = phaseA +phaseStep;
        }
    }

    public int getProgress() {
        return progress;
    }

    /**
     * 设置进度，此为进度条实际显示进度，并不一定是真实的进度值
     */
    public void setProgress(int progress) {
        // Values above 100 are capped at 100; values below zero are stored unchanged.
        this.progress = progress > 100 ? 100 : progress;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A fresh refresher is posted on each attach and removed on detach, so the wave loop runs
        // only while the view is attached.
        refresher = new WaveViewCircleRefresher();
        post(refresher);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(refresher);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();
        clipPath.reset();
        // The image is drawn before any clip is applied, so it shows in full while only the waves
        // are confined to the circle.
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint); // 画头像

        // The circle's centre and radius use integer division, so a size of 107 gives a centre at
        // 53 and a radius of 53.
        clipPath.addCircle(size/2, size/2,size/2, Path.Direction.CW);
        canvas.clipPath(clipPath, Region.Op.INTERSECT);

        canvas.drawPath(backWavePath, backWavePaint);
        clipPath.addCircle(size/2, size/2,size/2, Path.Direction.CW);
        canvas.clipPath(clipPath, Region.Op.INTERSECT);

        //绘制上面的波浪，再剪一次
        canvas.drawPath(wavePath, wavePaint);
        clipPath.addCircle(size/2, size/2,size/2, Path.Direction.CW);
        canvas.clipPath(clipPath, Region.Op.INTERSECT);
        canvas.restore();
    }

    private static class SavedState extends BaseSavedState {
        int savedProgress;
        protected SavedState() {
            super((Parcel) null);
        }

        @Override public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(savedProgress);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The parent's measure specs are ignored, and the view always reports size by size.
        setMeasuredDimension(size, size);
    }

    private class WaveViewCircleRefresher implements Runnable {
        public void run() {
            synchronized (WaveViewCircle.this) {
                // Example: progress 80 with a 108-pixel image gives top 0.2 and offsetY 21 (21.6
                // truncated), placing the waterline a fifth of the way down; progress 100 puts it
                // at the top edge.
                float top = (1f - (float) progress / 100f);
                offsetY = (int) (bitmap.getHeight() * top);

                wavePath.reset();
                backWavePath.reset();
                getWaveOffset();
                if ( progress != 0 ){
                    float width = 35f;
                    wavePath.moveTo(0f, bitmap.getHeight());// 移动
                    // Samples every half unit of x, which is 17.5 pixels apart, until x passes
                    // size plus half a segment. Each y is 15 × cos(phase + x) around offsetY, so
                    // crest and trough are 30 pixels apart.
                    for( float x = 0f; x * width <= size + width / 2; x += 0.5F) {
                        wavePath.lineTo(x * width,   (float) (Math.cos( phaseA + x ) * 15.0) + offsetY);
                    }
                    // The closing corner uses the bitmap height as its x, which reaches the right
                    // edge because the view is measured square from that same bitmap's height.
                    wavePath.lineTo(bitmap.getHeight(), bitmap.getHeight());
                    backWavePath.moveTo(0f, bitmap.getHeight());// 移动
                    for( float x = 0f; x * width <= size + width / 2; x += 0.5F) {
                        backWavePath.lineTo(x * width,  (float) (Math.cos( phaseB + x ) * 15.0) + offsetY);
                    }
                    backWavePath.lineTo(bitmap.getHeight(), bitmap.getHeight());
                } else {
                    // At progress 0 each path is a single zero-length segment at the bottom
                    // centre, so no area gets filled.
                    wavePath.moveTo(bitmap.getHeight() / 2, bitmap.getHeight());
                    wavePath.lineTo(bitmap.getHeight() / 2, bitmap.getHeight());
                    backWavePath.moveTo(bitmap.getHeight() / 2, bitmap.getHeight());
                    backWavePath.lineTo(bitmap.getHeight() / 2, bitmap.getHeight());
                }


                // The redraw is requested after both paths are rebuilt, and the next rebuild is
                // posted 1000 / 25 = 40 ms later.
                invalidate();
                // 动画间隔
                postDelayed(this, 1000 / 25);
            }
        }
    }


}
