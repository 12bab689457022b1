/*
 * Draws an animated border of lighting tiles around the edge of the inherited tile grid. The
 * animation is driven by a Handler loop: update() clears the grid and redraws the border at most
 * once per intervalMillis, then posts a delayed message 0. TimerHandler answers that message by
 * advancing frame, calling update() again and invalidating, so onDraw repaints. The loop starts
 * from setMode(2), which init() calls, or on attach while mode is 2, and detaching removes the
 * pending message. The parity of frame decides which of the two tiles each run of three cells
 * gets, so the colours swap on every tick.
 */
package com.obdario.live.view.spray;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import com.jalreren.R;

public class SprayTimerView extends TileView {

    /**
     * Time of the last redraw in milliseconds; it starts at 0, so the first update() always
     * redraws.
     */
    private long lastTickTime;

    private int mode = 1;

    /**
     * Serves both as the minimum gap between redraws and as the delay before the next tick
     * message.
     */
    private long intervalMillis = 200;

    /**
     * Advanced once per handler tick; drawBorder() uses only its parity.
     */
    private int frame = 0;

    private TimerHandler handler = new TimerHandler();

    public SprayTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SprayTimerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setFocusable(true);
        Resources r = this.getContext().getResources();
        // Slots 2 and 3 are filled below; cells holding 0 are skipped by onDraw, so slot 0 needs
        // no bitmap.
        initBitmaps(4);
        setTileDrawable(2, r.getDrawable(R.drawable.ms_spray_yellow_lights));
        setTileDrawable(3, r.getDrawable(R.drawable.ms_spray_blue_lights));
        setMode(2);
    }

    public void update() {
        long now = System.currentTimeMillis();
        if ((now - lastTickTime) >= intervalMillis) {
            // reset
            resetTiles();
            drawBorder();

            lastTickTime = now;
        }
        // schedule next update
        if (handler != null) {
            long delay = intervalMillis;
            // Dropping any pending tick first keeps a single scheduled message, so repeated calls
            // from setMode and onAttachedToWindow don't start parallel loops.
            handler.removeMessages(0);
            handler.sendMessageDelayed(handler.obtainMessage(0), delay);
        }
    }

    /**
     * Fills the top and bottom rows first, then the left and right columns without their corners.
     * Along each edge the cells come in runs of three. On an even frame, columns 0-2 of the top
     * and bottom rows get tile 3 and columns 3-5 get tile 2, then the pattern repeats. The side
     * columns use the opposite assignment, and odd frames swap both.
     */
    public void drawBorder() {
        int tick = 0;
        for (int c = 0; c < columnCount; c++) {
            // Wraps tick back to 0 after 5, so it cycles through 0..5 and gives two runs of three.
            if (tick % 6 == 0) tick = 0;
            if (frame % 2 == 0) {
                if (tick < 3) {
                    setTile(3, c, 0);
                    setTile(3, c, rowCount - 1);
                } else {
                    setTile(2, c, 0);
                    setTile(2, c, rowCount - 1);
                }
            } else {
                if (tick < 3) {
                    setTile(2, c, 0);
                    setTile(2, c, rowCount - 1);
                } else {
                    setTile(3, c, 0);
                    setTile(3, c, rowCount - 1);
                }
            }
            tick++;
        }

        tick = 0;
        // Starts at 1 and stops before rowCount - 1 because the first loop already set the corner
        // cells.
        for (int r = 1; r < rowCount - 1; r++) {
            if (tick % 6 == 0) tick = 0;
            if (frame % 2 == 0) {
                if (tick < 3) {
                    setTile(2, 0, r);
                    setTile(2, columnCount - 1, r);
                } else {
                    setTile(3, 0, r);
                    setTile(3, columnCount - 1, r);
                }
            } else {
                if (tick < 3) {
                    setTile(3, 0, r);
                    setTile(3, columnCount - 1, r);
                } else {
                    setTile(2, 0, r);
                    setTile(2, columnCount - 1, r);
                }
            }
            tick++;
        }
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the tick loop when the view returns to a window, because detaching cleared the
        // pending message.
        if (mode == 2) {
            update();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the pending tick so the loop stops while the view is off-window.
        if (handler != null) {
            handler.removeMessages(0);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Only mode 2 calls update() here; other values are just stored.
     */
    public void setMode(int mode) {
        int oldMode = this.mode;
        this.mode = mode;

        // 闪烁模式
        if (mode == 2) {
            update();
        }
    }

    /**
     * Created as a field with the no-argument constructor, so it is bound to the looper of the
     * thread that builds the view. Message 0 is the only tick; other what values are ignored.
     */
    class TimerHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                frame++;
                update();
                invalidate();
            }
        }
    }
}
