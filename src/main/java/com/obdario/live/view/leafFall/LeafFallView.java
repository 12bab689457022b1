/*
 * Transparent SurfaceView layered on top that draws the leaves passed to addLeaf. Leaves sit in a
 * list capped at 30 and guarded by lock. A RenderThread repaints every 20 ms by clearing the
 * canvas and calling each leaf's draw, and it stops itself when the last leaf in the list reports
 * finished. addLeaf and surfaceCreated start a render thread if none exists; surfaceDestroyed
 * stops it and ignores new leaves until the surface returns.
 */
package com.obdario.live.view.leafFall;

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

import java.util.ArrayList;

public class LeafFallView extends SurfaceView implements SurfaceHolder.Callback{
    private SurfaceHolder holder;
    private Paint paint;
    private ArrayList<Leaf> leaves = new ArrayList<>();
    private RenderThread renderThread;
    /**
     * Guards the leaf list and each frame's lockCanvas/unlockCanvasAndPost, across addLeaf, the
     * render thread and surfaceDestroyed.
     */
    private final Object lock = new Object();
    private boolean destroyed = false;
  
    public LeafFallView(Context context) {  
        this(context, null);  
    }  
  
    public LeafFallView(Context context, AttributeSet attrs) {  
        this(context, attrs, 0);
    }  
  
    public LeafFallView(Context context, AttributeSet attrs, int defStyleAttr) {  
        super(context, attrs, defStyleAttr);
        // Top z-order plus the translucent format lets cleared pixels show whatever lies beneath
        // the view.
        setZOrderOnTop(true);  
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        holder = getHolder();  
        holder.addCallback(this);  
  
        paint = new Paint();  
        paint.setAntiAlias(true);
    }

    public void addLeaf(Leaf leaf){
        if (destroyed) {
            return;
        }
        synchronized (lock) {
            leaves.add(leaf);
            // Keeps at most 30 leaves: adding a 31st removes the oldest, at index 0.
            if (leaves.size() > 30)
            	leaves.remove(0);
        }
        startRender();
    }
    
    /**
     * Starts a thread only while the field is null; the field is cleared by the thread when all is
     * finished, or by surfaceDestroyed.
     */
    public void startRender(){
    	if(renderThread == null){
    		renderThread = new RenderThread();
            renderThread.start();
    	}
    }

    class RenderThread extends Thread{
    	/**
    	 * Checked once per frame; cleared by surfaceDestroyed or by the thread itself.
    	 */
    	boolean running = true;
        @Override
        public void run() {
            super.run();
            Canvas canvas = null;
            long startTime = 0;
            while (running) {
                startTime = System.currentTimeMillis();
                synchronized (lock) {
                    try {
                        canvas = holder.lockCanvas();
                        // CLEAR mode wipes the previous frame to full transparency before the
                        // leaves are redrawn.
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

                        // After the loop this holds only the last leaf's finished flag, read
                        // before that leaf's draw this frame. With an empty list it stays true, so
                        // the thread stops.
                        boolean leafFinished = true;
                        for (int i = 0; i < leaves.size(); i++) {
                            leafFinished = leaves.get(i).finished;
                            leaves.get(i).draw(canvas, paint);
                        }
                        if (leafFinished) {
							running = false;
							renderThread = null;
                        }
                    } catch (Exception e) {
                        // For example, lockCanvas returns null when the surface is not ready, and
                        // the NullPointerException is logged here while the loop keeps running.
                        Log.d("Morgan", "e==" + e.getLocalizedMessage());
                    } finally {
                        if (canvas != null) {
                            holder.unlockCanvasAndPost(canvas);
                        }
                    }
                }
                try {
                    // Paces frames at about 20 ms: a 6 ms frame sleeps 14 ms, and a frame of 20 ms
                    // or more sleeps 0.
                    sleep(Math.max(0, 20 - (System.currentTimeMillis() - startTime)));
                } catch (InterruptedException e) {
                }
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
		// Re-enables addLeaf after an earlier surfaceDestroyed.
		destroyed = false;
		if (renderThread == null) {
			renderThread = new RenderThread();
			renderThread.start();
		}
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    	
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    	// Set first so addLeaf ignores new leaves until the surface is created again.
    	destroyed = true;
        // Taken under lock so a frame already in progress finishes before the thread is told to
        // stop.
        synchronized (lock) {
            if (renderThread != null) {
                renderThread.running = false;
                renderThread = null;
            }
        }
    }
}
