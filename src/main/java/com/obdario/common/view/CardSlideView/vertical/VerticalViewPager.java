/*
 * Turns the horizontal paging of SlideControlViewPager into vertical paging by mirroring touch
 * coordinates across the diagonal before the superclass sees them, and by placing pages with
 * VerticalPageTransformer. It also records where each gesture went down, so a release more than 8
 * dp away on either axis is intercepted from the children.
 */
package com.obdario.common.view.CardSlideView.vertical;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.obdario.common.util.DeviceUtils;
import com.obdario.control.tools.AppLogs;

/**
 * 垂直方向滑动列表
 */
public class VerticalViewPager extends SlideControlViewPager {
    private Point lastDownPoint = new Point();
    private Context mContext;

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;

        // The majority of the magic happens here
        setPageTransformer(false, new VerticalPageTransformer());
    }

    private MotionEvent swapTouchEvent(MotionEvent event) {
        float width = getWidth();
        float height = getHeight();

        // Coordinates are scaled as well as swapped so they fit the other axis: in a 1080x1920
        // view, a touch at y=960 becomes x=540.
        float swappedX = (event.getY() / height) * width;
        float swappedY = (event.getX() / width) * height;

        // The event is changed in place, and the same object is returned.
        event.setLocation(swappedX, swappedY);

        return event;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastDownPoint.x = (int) event.getX();
            lastDownPoint.y = (int) event.getY();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapTouchEvent(ev));
        AppLogs.printLog(5, "Alex_", "onInterceptTouchEvent---" + intercepted);
        // The mapping is its own inverse, so swapping again restores the original coordinates
        // before the movement test below.
        swapTouchEvent(ev);

        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP) {
            if (Math.abs(lastDownPoint.x - (int) ev.getX()) > DeviceUtils.dpToPx(mContext, 8.0F)
                    || Math.abs(lastDownPoint.y - (int) ev.getY()) > DeviceUtils.dpToPx(mContext, 8.0F))
                return true;
        }
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapTouchEvent(ev));
    }
}
