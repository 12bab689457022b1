/*
 * Transparent SurfaceView drawn above other views that shows the meteor shower and reports taps on
 * meteors. Construction starts a 30 second timer whose ticks, through TickForwarder and the
 * handler, add a meteor every 300 ms, and creates a render thread that startThreads must start.
 * That thread keeps removing finished sprites and redrawing the rest, while touches hit-test the
 * same MeteorManager; the stopped flag ends both the loop and tick forwarding.
 */
package com.obdario.live.view.meteorshower;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.ListenableCountDownTimer;

public class MeteorShowerSurface extends SurfaceView implements SurfaceHolder.Callback,
        View.OnTouchListener {
    private SurfaceHolder holder;
    private Thread renderThread;
    private Thread secondThread;
    private Thread thirdThread;
    private int viewWidth;
    private int viewHeight;
    /**
     * Setting it ends the render loop after its current frame and stops new meteors from ticks.
     */
    boolean stopped = false;
    private Context context;
    private ListenableCountDownTimer countDownTimer;
    /**
     * Assigned in onMeasure, so it is null until the first measure; the handler and processClick
     * check for that.
     */
    MeteorManager meteorManager;
    private ActionCallback fastCallBack;

    /**
     * The no-arg Handler binds to the Looper of the thread constructing this view, so meteors are
     * added on that thread.
     */
    Handler handler = new MeteorMessageHandler(this);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // Runs on every measure: the size is stored again and the icons are decoded anew.
        meteorManager = MeteorManager.create(viewWidth, viewHeight);
        meteorManager.loadResources(context);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float downX = event.getX();
                float downY = event.getY();
                processClick(downX, downY, v);
                break;
        }
        return true;
    }

    public void setFastCallBack(ActionCallback fastCallBack) {
        this.fastCallBack = fastCallBack;
    }

    private void processClick(float x, float y, View v) {
        if (meteorManager != null) {
            Sprite touched = meteorManager.findTouched(x, y);
            if (touched != null) {
                // A hit cancels the timer so no more meteors spawn; later hits still fire the
                // callback, since only the timer is cleared.
                if (fastCallBack != null)
                // 红包被点击了
                    fastCallBack.onEventWithArgs(121, null, null, null);
                // 倒计时取消
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
            }
        }
    }

    private void initialize(Context cxt) {
        this.context = cxt;
        System.currentTimeMillis();
        SurfaceView surface = this;
        surface.setZOrderOnTop(true);
        SurfaceView surface1 = surface;
        surface1.getHolder().setFormat(PixelFormat.TRANSPARENT);

        holder = getHolder();
        holder.addCallback(this);
        // Created but not started; startThreads starts it the first time.
        renderThread = new Thread(new RenderLoop());

        // 30秒内每300毫秒触发一次，创建一个流星
        countDownTimer = new ListenableCountDownTimer(30 * 1000, 300);
        countDownTimer.setListener(new TickForwarder(this));
        countDownTimer.start();
        this.setOnTouchListener(this);
    }

    public MeteorShowerSurface(Context context) {
        super(context);
        initialize(context);
    }

    public MeteorShowerSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public MeteorShowerSurface(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {

    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Resets the flag and restarts the render loop if it has already exited.
        stopped = false;
        // A thread that never ran is in state NEW, not TERMINATED, so this only restarts a loop
        // that already exited.
        if (renderThread != null && renderThread.getState() == Thread.State.TERMINATED) {
            renderThread = new Thread(new RenderLoop());
            renderThread.start();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stopped = true;
        handler.removeCallbacksAndMessages(null);
        // Recycles the shared icons; new sprites are refused until loadResources runs again on the
        // next measure.
        meteorManager.release();
    }

    class RenderLoop implements Runnable {
        @Override
        public void run() {
            while (!stopped) {
                if (meteorManager != null) meteorManager.removeFinished();
                synchronized (holder) {
                    // lockCanvas returns null once the surface is gone, so the loop stops itself
                    // instead of drawing.
                    Canvas c = holder.lockCanvas();
                    if (c == null) {
                        stopped = true;
                        return;
                    }
                    // CLEAR wipes the last frame to transparent pixels so the views behind show
                    // through.
                    c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    meteorManager.drawAll(c);
                    holder.unlockCanvasAndPost(c);
                }
            }
        }
    }

    public void startThreads() {
        // Call once: starting an already started Thread throws IllegalThreadStateException.
        if (renderThread != null) renderThread.start();
        if (secondThread != null) secondThread.start();
        if (thirdThread != null) thirdThread.start();
    }

    public void stop() {
        stopped = true;
    }
}
