/*
 * Draws two filled sine-wave layers, one over the other, and animates them by advancing their
 * phases roughly sixty times a second. configure turns small level codes into frequency, amplitude
 * and speed and sizes the view to twice the amplitude. initPaints copies the colors only at the
 * moment it is called, so the color setters must run before it. The geometry is captured once, the
 * first time the window gains focus with a nonzero width. The refresher posted on visibility
 * changes uses that geometry to rebuild both paths and request a redraw on each tick.
 */
package com.obdario.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.jalreren.R;

class Wave extends View{

    private Path topPath = new Path();
    private Path bottomPath = new Path();

    private Paint firstPaint = new Paint();
    private Paint secondPaint = new Paint();

    private int firstColor;
    private int secondColor;

    private WaveRefresher refresher;

    private float frequency; // 波的频率
    private int amplitude; // 波的振幅   也就是最高处和中间线的距离
    private float speed;
    // 每个点之间的间距是20，自然频率和波长有关
    private double waveNumber;
    /**
     * Holds the view width multiplied by the frequency, which is the wavelength in pixels; it
     * stays zero until the first focused layout, and the focus handler uses that zero as its
     * not-yet-measured test.
     */
    private float width;
    private float endX;
    private float phaseA = 0.0f;
    private float phaseB;
    private int left;
    private int right;
    private int bottom;

    public Wave(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.waveViewStyle);
    }

    public Wave(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFirstColor(int color) { firstColor = color; }
    public void setSecondColor(int color) { secondColor = color; }

    public void initPaints(){
        firstPaint.setColor(firstColor);
        firstPaint.setAlpha(50);
        firstPaint.setStyle(Paint.Style.FILL);
        firstPaint.setAntiAlias(true);
        secondPaint.setColor(secondColor);
        secondPaint.setAlpha(30);
        secondPaint.setStyle(Paint.Style.FILL);
        secondPaint.setAntiAlias(true);
    }

    /**
     * 参数配置：波的频率 波的振幅
     * @param frequencyLevel 波的频率：0：无 1：低(1.5F) 2：中(1.0F) 3：高(0.5F)
     * @param amplitudeLevel 波的振幅：0：无 1：16 2：8 3：5，也就是最高处和中间线的距离
     * @param speedLevel 波的速度：0：无 1：0.13F 2：0.09F 3：0.05F
     */
    public void configure(int frequencyLevel, int amplitudeLevel, int speedLevel){

        switch (frequencyLevel){
            case 1:
                frequency = 1.5F;
                break;
            case 2:
                frequency = 1.0F;
                break;
            case 3:
                frequency = 0.5F;
                break;
            default:
                frequency = 0.0F;
                break;
        }

        switch (amplitudeLevel){
            case 1:
                amplitude = 16;
                break;
            case 2:
                amplitude = 8;
                break;
            case 3:
                amplitude = 5;
                break;
            default:
                amplitude = 0;
                break;
        }

        switch (speedLevel){
            case 1:
                speed = 0.13F;
                break;
            case 2:
                speed = 0.09F;
                break;
            case 3:
                speed = 0.05F;
                break;
            default:
                speed = 0F;
                break;
        }

        // The back wave starts 0.4 amplitude radians ahead of the front wave, for example 3.2 at
        // level 2 (amplitude 8); both phases then grow by the same speed, so this gap stays fixed.
        phaseB = amplitude * 0.4F;

        // The height is the full crest-to-trough span: level 1 (amplitude 16) gives a view 32
        // pixels tall, which matches the refresher's y range of 0 to 2 × amplitude.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2 * amplitude);
        setLayoutParams(layoutParams);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * @see android.view.View#onDraw(android.graphics.Canvas)
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The back layer is drawn first so that the front layer paints over it.
        canvas.drawPath(bottomPath, secondPaint);
        canvas.drawPath(topPath, firstPaint);
    }

    /**
     * 当view获取焦点时（包括刚显示出来）初始化波形尺寸
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus && width == 0 && getWidth() != 0) {
            // Example: a width of 1080 with frequency 1.0 gives a wavelength of 1080, so one
            // period spans the view; 0.5 gives 540 and two periods. Frequency 0 keeps width at 0
            // and waveNumber at 0, so the wave is flat and this block runs again on every later
            // focus gain.
            width = getWidth() * frequency;
            left = getLeft();
            right = getRight();
            bottom = getBottom();
            // endX reaches 20 pixels past the right edge, so the sampling loop, which steps by 20,
            // ends beyond the visible width.
            endX = right + 20;
            waveNumber = width == 0 ? 0 : 2 * Math.PI / width;
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (android.view.View.GONE == visibility){
            // GONE stops the animation; any other visibility removes the old refresher before
            // posting a new one, so only one loop per view is ever queued.
            removeCallbacks(refresher);
        } else {
            removeCallbacks(refresher);
            refresher = new WaveRefresher();
            post(refresher);
        }
    }

    /**
     * 自定义绘图刷新任务
     */
    private class WaveRefresher implements Runnable {
        public void run() {

            synchronized (Wave.this) {
                long start = System.currentTimeMillis(); // 动画开始
                topPath.reset();
                bottomPath.reset();

                if (phaseB > Float.MAX_VALUE) {
                    phaseB = 0;
                } else {
                    phaseB = phaseB + speed;
                }

                if (phaseA > Float.MAX_VALUE) {
                    phaseA = 0;
                } else {
                    phaseA = phaseA +speed;
                }

                topPath.moveTo(left, bottom);// 移动
                float length = 0;
                while (length <= endX) {
                    // Each y is amplitude × sin(waveNumber × x + phase) + amplitude, which keeps
                    // it between 0 and 2 × amplitude: with amplitude 8, a sine of 1 gives 16 and a
                    // sine of −1 gives 0. The path starts at (left, bottom) and ends at (right,
                    // bottom), so the fill closes down to the bottom edge.
                    topPath.lineTo(length, (float)(amplitude * Math.sin(waveNumber * length + phaseA) + amplitude));
                    length += 20;
                }

                // x，y坐标系结束点
                topPath.lineTo(right, bottom);

                // 下部分的坐标系
                bottomPath.moveTo(left, bottom);// 移动
                length = 0;
                while (length <= endX) {
                    bottomPath.lineTo(length, (float)(amplitude * Math.sin(waveNumber * length + phaseB) + amplitude));
                    length += 20;
                }
                // x，y坐标系结束点
                bottomPath.lineTo(right, bottom);
                invalidate();
                // The frame budget is 1000 / 60 = 16 ms in integer math, minus the time spent
                // building the paths. If the work took 5 ms, the next run is posted after 11 ms,
                // and any overrun is clamped to 0.
                long gap = 1000 / 60 - (System.currentTimeMillis() - start);

                // 动画间隔
                postDelayed(this, gap < 0 ? 0 : gap);
            }
        }
    }
}
