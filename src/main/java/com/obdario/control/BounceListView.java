/*
 * A ListView that reports each touch event to a callback and replays a slide-in animation after
 * it. dispatchTouchEvent resets scrollDirection and passes the event to a gesture detector built
 * around this view. When the detector consumes the event, it calls scrollListener with a code
 * derived from scrollDirection. It then scrolls back to 0 and animates down from the visible
 * rect's top offset before normal dispatch.
 */
package com.obdario.control;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;

import com.obdario.control.async.EventCallback;

public class BounceListView extends ListView {

    boolean touching = false;//是否正在被滚动
    public int scrollDirection = 0;//滚动方向
    public EventCallback scrollListener;

    public BounceListView(Context context) {
        super(context);
        this.setCacheColorHint(Color.TRANSPARENT);
    }

    public BounceListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setCacheColorHint(Color.TRANSPARENT);
    }

    public BounceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setCacheColorHint(Color.TRANSPARENT);
    }

    GestureDetector gestureDetector = new GestureDetector(new BounceGestureListener(this));
    int touchState;
    int lastState;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // Reset on each event, so only a value set while the detector handles this same event
        // reaches the callback.
        scrollDirection = 0;
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (touching) {//手指抬起
                touching = false;
            }
        }

        if (!gestureDetector.onTouchEvent(ev)) {
            touching = false;
        } else {

            // The callback gets 0 when scrollDirection is 1 and 1 otherwise, together with this
            // view.
            if (this.scrollListener != null) this.scrollListener.onEvent(scrollDirection == 1 ? 0 : 1, this);
            touching = true;
        }


        Rect rect = new Rect();
        this.getLocalVisibleRect(rect);
        // Runs on every dispatched event, including each move, and slides the view from -rect.top
        // to 0 over 1000 ms.
        TranslateAnimation animation = new TranslateAnimation(0, 0, -rect.top, 0);
        animation.setDuration(1000);
        this.startAnimation(animation);
        this.scrollTo(0, 0);

        return super.dispatchTouchEvent(ev);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures with a very large AT_MOST height so the list takes the full height of all its
        // rows. The value is shifted right by 2 to fit the 30 bits that MeasureSpec keeps for
        // size.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
