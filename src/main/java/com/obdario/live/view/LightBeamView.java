/*
 * Draws a list of light beams on a transparent surface layered above the window, redrawing every
 * beam about every 20 ms on a background thread. addBeam appends to a list capped at 30 and starts
 * the thread if none is running; surfaceCreated does the same, while surfaceDestroyed and
 * stopRenderThread end it by clearing its running flag. The beam list is guarded by its own lock,
 * and the holder lock is held while the thread locks the canvas and draws on it.
 */
package com.obdario.live.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.obdario.control.tools.AppLogs;

import java.util.ArrayList;

public class LightBeamView extends SurfaceView implements SurfaceHolder.Callback {

    private ArrayList<LightBeam> beams = new ArrayList<>();
    private BeamRenderThread renderThread;
    private SurfaceHolder holder;
    private Paint paint;

    public LightBeamView(Context context) {
        this(context, null, 0);
    }

    public LightBeamView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LightBeamView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Z-order on top plus the TRANSLUCENT format lets the pixels cleared in each frame show
        // the window beneath.
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        holder = getHolder();
        holder.addCallback(this);

        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (renderThread == null) {
            renderThread = new BeamRenderThread();
            renderThread.start();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Holding the holder lock waits for any frame the render thread is drawing before
        // signalling it to stop.
        synchronized (LightBeamView.this.holder) {
            if (renderThread != null) {
                renderThread.running = false;
                renderThread = null;
            }
        }
    }

    public void addBeam(LightBeam beamItem) {
        synchronized (beams) {
            beams.add(beamItem);
            // The oldest beam is dropped first: the 31st add removes index 0, so at most 30 are
            // drawn.
            if (beams.size() > 30) {
                beams.remove(0);
            }
        }

        startRenderThread();
    }

    public void startRenderThread() {
        if (renderThread == null) {
            renderThread = new BeamRenderThread();
            renderThread.start();
        }
    }

    public void stopRenderThread() {
        if (renderThread != null) {
            renderThread.running = false;
            renderThread = null;
        }
    }

    public void clearBeams() {
        if (null != beams) {
            synchronized (beams) {
                beams.clear();
            }
        }
    }

    class BeamRenderThread extends Thread {

        boolean running = true;

        @Override
        public void run() {
            super.run();
            while (running) {
                long t = System.currentTimeMillis();
                Canvas canvas = null;
                try {
                    synchronized (holder) {
                        canvas = holder.lockCanvas();
                        // lockCanvas returns null when the surface is not ready; drawColor then
                        // throws and the catch below stops this thread.
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                        synchronized (beams) {
                            for (int i = 0; i < beams.size(); i++) {
                                boolean finished = beams.get(i).finished;
                                beams.get(i).draw(canvas, paint);
                            }
                        }
                    }
                } catch (Exception e) {
                    AppLogs.printLog(Log.WARN, "Jordan", "e--" + e.getLocalizedMessage());
                    running = false;
                    synchronized (holder) {
                        // Clears the field only if it still points at this thread, so a
                        // replacement started by startRenderThread is kept.
                        if (renderThread == this) {
                            renderThread = null;
                        }
                    }
                } finally {
                    if (canvas != null) {
                        holder.unlockCanvasAndPost(canvas);
                    }
                }
                try {
                    // Frame pacing: if drawing took 7 ms the thread sleeps 13 ms; at 20 ms or more
                    // it sleeps 0.
                    Thread.sleep(Math.max(0L, 20L - (System.currentTimeMillis() - t)));
                } catch (InterruptedException e) {
                }
            }
        }
    }
}
