/*
 * Draws a transparent SurfaceView on top of other views, with a background thread that redraws
 * every queued FloatingBitmapAnimator about every 20 ms. addItem queues an item and starts the
 * thread if none is running, and surfaceCreated also starts one. The items, the thread reference
 * and frame drawing share one lock. The thread stops itself when the finished check passes, when
 * no canvas is available, or when interrupted; surfaceDestroyed and stopDrawing stop it from
 * outside.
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

public class ZanView extends SurfaceView implements SurfaceHolder.Callback {
    private DrawThread drawThread;
    private SurfaceHolder holder;
    /**
     * Guarded by lock: the draw thread removes finished items from the front, and addItem appends
     * to the back.
     */
    private ArrayList<FloatingBitmapAnimator> items;
    private final Object lock = new Object();
    private Paint paint;
    /**
     * Set by surfaceDestroyed; while it is true, addItem ignores new items until
     * setDestroyed(false) is called.
     */
    private boolean destroyed = false;

    class DrawThread extends Thread {
        volatile boolean running = true;

        DrawThread() {
        }

        @Override
        public void run() {
            super.run();
            while (this.running && !isInterrupted()) {
                long time = System.currentTimeMillis();
                synchronized (ZanView.this.lock) {
                    Canvas canvas = ZanView.this.holder.lockCanvas();
                    // lockCanvas returns null when no surface is available, and the thread then
                    // ends without drawing.
                    if (canvas == null) {
                        this.running = false;
                        return;
                    }
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    // Stays true only when the last drawn item has finished (or nothing is left)
                    boolean finished = true;
                    // Non-null items are drawn in list order, so later items paint over earlier
                    // ones.
                    if (!(ZanView.this.items == null || ZanView.this.items.size() <= 0 || ZanView.this.items == null)) {
                        for (int i = 0; i < ZanView.this.items.size(); i++) {
                            if (ZanView.this.items.get(i) != null) {
                                finished = ZanView.this.items.get(i).finished;
                                ZanView.this.items.get(i).draw(canvas, ZanView.this.paint);
                            }
                        }
                        // Only the head item is removed, at most one per frame, and only once it
                        // reports finished.
                        if (!(ZanView.this.items == null || ZanView.this.items.size() <= 0 || ZanView.this.items == null || ZanView.this.items.get(0) == null || !ZanView.this.items.get(0).finished)) {
                            ZanView.this.items.remove(0);
                        }
                    }
                    // Stopping also clears drawThread and the list, so the next addItem starts a
                    // fresh thread.
                    if (finished) {
                        this.running = false;
                        ZanView.this.drawThread = null;
                        ZanView.this.items.clear();
                    }
                    ZanView.this.holder.unlockCanvasAndPost(canvas);
                }
                // Example: a frame that takes 7 ms is followed by a 13 ms sleep; one that takes 25
                // ms sleeps 0.
                try {
                    // Aim for one frame every 20 ms
                    Thread.sleep(Math.max(0, 20 - (System.currentTimeMillis() - time)));
                } catch (InterruptedException e) {
                    this.running = false;
                    return;
                }
            }
        }
    }

    public ZanView(Context context) {
        this(context, null, 0);
    }

    public void setDestroyed(boolean destroyed) {
        this.destroyed = destroyed;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (this.drawThread == null) {
            this.drawThread = new DrawThread();
            this.drawThread.start();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // destroyed is set before the lock is taken. The thread is only flagged to stop, not
        // interrupted, so it finishes the frame it holds the lock for.
        this.destroyed = true;
        synchronized (this.lock) {
            if (this.drawThread != null) {
                this.drawThread.running = false;
                this.drawThread = null;
            }
        }
    }

    public ZanView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    public void stopDrawing() {
        synchronized (this.lock) {
            if (this.drawThread != null) {
                // Each queued item's animations are cancelled, but the items stay in the list.
                for (int i = 0; i < this.items.size(); i++) {
                    this.items.get(i).cancelAnimations();
                }
                this.drawThread.running = false;
                // interrupt wakes the thread from its sleep, so it exits without waiting out the
                // frame delay.
                this.drawThread.interrupt();
                this.drawThread = null;
            }
        }
    }

    public ZanView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.items = new ArrayList<>();
        // Places the surface above the window so it draws over other views.
        setZOrderOnTop(true);
        // A translucent surface lets what lies beneath show through.
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        this.holder = getHolder();
        this.holder.addCallback(this);
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
    }

    public void addItem(FloatingBitmapAnimator item) {
        synchronized (this.lock) {
            if (!this.destroyed) {
                // An item is added only while the list holds 15 or fewer, so it never grows past
                // 16; startDrawing runs either way.
                if (this.items.size() <= 15) {
                    this.items.add(item);
                }
                startDrawing();
            }
        }
    }

    public void startDrawing() {
        if (this.drawThread == null) {
            this.drawThread = new DrawThread();
            this.drawThread.start();
        }
    }
}
