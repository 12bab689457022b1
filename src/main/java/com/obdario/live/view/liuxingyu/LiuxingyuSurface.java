/*
 * Transparent SurfaceView form of the meteor effect, sharing the MeteorManager singleton. Each
 * onMeasure fetches the manager sized to the measured view and loads its bitmaps. Messages 1 and 2
 * on the SurfaceHandler spawn a meteor and a star. surfaceDestroyed drops pending messages and
 * releases the manager, while the creation and size-change callbacks do nothing.
 */
package com.obdario.live.view.liuxingyu;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class LiuxingyuSurface extends SurfaceView implements SurfaceHolder.Callback{
    private SurfaceHolder holder;

    private int width;
    private int height;

    private Context context;

    MeteorManager manager;

    /**
     * A no-argument Handler binds to the looper of the thread that builds the view, so spawn
     * messages run there.
     */
    private Handler handler = new SurfaceHandler(this);

    public LiuxingyuSurface(Context context) {
        super(context);
        init(context);
    }

    public LiuxingyuSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LiuxingyuSurface(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        long time = System.currentTimeMillis();
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        holder = getHolder();
        holder.addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clears every queued message before release. Spawn calls arriving later would still
        // return early, because release sets the manager's released flag.
        handler.removeCallbacksAndMessages(null);
        // Requires an earlier onMeasure, since that is the only place manager is assigned.
        manager.release();
    }

    public void setGameOver(boolean gameOver) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();

        // obtain overwrites the shared screen size and returns the same instance each time. load
        // re-decodes the bitmaps and clears released on every measure pass.
        manager = MeteorManager.obtain(width, height);
        manager.load(context);
    }
}
