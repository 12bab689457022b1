// Stand-in for WxLikeVideo (sz.itguy.wxlikevideo; an ffmpeg-based recorder that is not available).
// The recording progress bar: setRunningTime(seconds) the full length, start() starts it, stop()
// stops and clears it, showCancelColor() shows it in the cancel colour, showNormalColor() in the
// normal one.
package sz.itguy.wxlikevideo.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class RecordProgressBar extends View {
    private final Paint paint = new Paint();
    private int runningTimeSec = 10;
    private long startedAt = -1;

    public RecordProgressBar(Context context) {
        this(context, null);
    }

    public RecordProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GREEN);
    }

    public void setRunningTime(int seconds) {
        runningTimeSec = Math.max(1, seconds);
    }

    public void start() {
        startedAt = SystemClock.uptimeMillis();
        invalidate();
    }

    public void stop() {
        startedAt = -1;
        invalidate();
    }

    public void showCancelColor() {
        paint.setColor(Color.RED);
        invalidate();
    }

    public void showNormalColor() {
        paint.setColor(Color.GREEN);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (startedAt < 0) {
            return;
        }
        float done = Math.min(1f, (SystemClock.uptimeMillis() - startedAt) / (runningTimeSec * 1000f));
        float half = getWidth() * (1f - done) / 2f;
        canvas.drawRect(half, 0, getWidth() - half, getHeight(), paint);
        if (done < 1f) {
            postInvalidateOnAnimation();
        }
    }
}
