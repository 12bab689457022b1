/*
 * Plain View that renders the meteor shower from the shared MeteorManager. startThread launches a
 * GameLoop thread that prunes finished sprites and requests a redraw every 20 ms. It also starts a
 * 10-second MeteorTimer whose 300 ms ticks post spawn messages 1 and 2 to the ViewHandler. Once
 * gameOver is set, the loop cancels the timer, marks every remaining sprite finished and
 * off-screen, and requests a last redraw; draw then removes finished sprites.
 */
package com.obdario.live.view.liuxingyu;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class LiuxingyuView extends View {
    private Context context;
    /**
     * Read by GameLoop as its stop condition and by MeteorTimer's ticks to skip spawning.
     */
    boolean gameOver = false;
    private int width;
    private int height;

    private MeteorTimer timer;

    MeteorManager manager;

    /**
     * Bound to the looper of the constructing thread, so spawn calls run on that thread.
     */
    Handler handler = new ViewHandler(this);

    private Thread thread;

    public LiuxingyuView(Context context) {
        super(context);
        this.context = context;
    }

    public LiuxingyuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public LiuxingyuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        // Relies on onMeasure having assigned manager before the first draw.
        manager.drawAll(canvas);

        if (gameOver && manager != null) {
            manager.removeFinished();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();

        // Same shared instance as every other caller of obtain; the bitmaps are reloaded on each
        // measure.
        manager = MeteorManager.obtain(width, height);
        manager.load(context);


    }

    public void setGameOver(boolean gameOver) {
        this.gameOver = gameOver;
    }

    class GameLoop implements Runnable{
        @Override
        public void run() {
            // Polls gameOver every 20 ms, pruning finished sprites and asking the UI thread to
            // redraw.
            while (!gameOver) {
                if (manager != null) {
                    manager.removeFinished();
                }
                postInvalidate();
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {}
            }

            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            // Lets a later startThread build a new loop, which only runs if gameOver has been set
            // back to false.
            thread = null;

            if (manager == null) return;

            // The list is shared with the UI thread, which draws, spawns and prunes under the
            // manager's lock.
            synchronized (manager) {
                ArrayList<Sprite> mSprites = manager.getSprites();
                if (mSprites == null || mSprites.size() <= 0) return;

                for (int i=0; i< mSprites.size(); i++) {
                    Sprite sprite = mSprites.get(i);
                    if(sprite != null) {
                        // Places the sprite's drawing x one bitmap width left of the screen edge,
                        // so it is off-screen until removed.
                        sprite.x = -sprite.bitmapWidth;
                        sprite.finished = true;
                    }
                }
            }
            postInvalidate();
        }
    }

    public void startThread() {
        if (thread == null) {
            thread = new Thread(new GameLoop());

            // 10 seconds at 300 ms per tick is about 33 ticks. Each tick requests one meteor and
            // one star, and the manager's cap of 15 sprites limits how many are added.
            timer = new MeteorTimer(10 * 1000, 300);
            ViewTimerCallback callback = new ViewTimerCallback(this);
            timer.setListener(callback);
            timer.start();
            thread.start();
        }
    }
}
