/*
 * Draws a list of sliding bitmap drawers on a transparent surface above the window from a
 * background thread started in surfaceCreated. The thread repeats about every 20 ms until the
 * drawers report finished or the surface is destroyed. Once it stops, a new thread starts only on
 * the next surfaceCreated.
 */
package com.obdario.live.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;

public class LightView extends SurfaceView implements SurfaceHolder.Callback {

    private ArrayList<SlidingBitmapDrawer> lights = new ArrayList<>();
    private LightRenderThread renderThread;
    private boolean lightOn;
    private SurfaceHolder holder;
    private Paint paint;

    public LightView(Context context) {
        this(context, null, 0);
    }

    public LightView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LightView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        holder = getHolder();
        holder.addCallback(this);

        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public boolean getLightState() {
        return lightOn;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (renderThread == null) {
            renderThread = new LightRenderThread();
            renderThread.start();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (this.renderThread != null) {
            this.renderThread.running = false;
            this.renderThread = null;
        }
    }

    class LightRenderThread extends Thread {

        boolean running = true;

        @Override
        public void run() {
            super.run();
            while (running) {
                long t = System.currentTimeMillis();
                Canvas canvas = null;
                try {
                    // Each frame clears the surface to transparent before redrawing, so nothing
                    // from the previous frame remains.
                    synchronized (holder) {
                        canvas = holder.lockCanvas();
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                        // Starts true and is overwritten by each drawer, so after the loop it
                        // holds the last drawer's flag; with an empty list it stays true and the
                        // thread stops after one cleared frame.
                        boolean finished = true;
                        for (int i = 0; i < lights.size(); i++) {
                            finished = lights.get(i).finished;
                            lights.get(i).drawBitmap(canvas, paint);
                        }

                        if (finished) {
                            running = false;
                            // Clearing the field lets surfaceCreated start a fresh thread later;
                            // running false ends the loop after this frame's sleep.
                            renderThread = null;
                        }
                    }
                } catch (Exception ignored) {
                } finally {
                    if (canvas != null) {
                        holder.unlockCanvasAndPost(canvas);
                    }
                }

                try {
                    // Sleeps the rest of a 20 ms frame, e.g. 20 - 6 = 14 ms, and never a negative
                    // time.
                    Thread.sleep(Math.max(0L, 20L - (System.currentTimeMillis() - t)));
                } catch (InterruptedException ignored) {
                }
            }
        }
    }
}
