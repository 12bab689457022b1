package com.jalreren;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Touches a view as a finger does: the walks from the start use it, so a control that has no size,
 * lies off the screen or is not shown fails there. A covered control fails through the test's own
 * check of what the touch did, as the touch goes to the view on top.
 */
public final class Touch {

    private Touch() {
    }

    /** Scrolls v into view as a user would, checks that it is shown whole enough to touch, and touches its centre through its window. */
    public static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        String name = name(v);
        assertTrue(name + " is not shown", v.isShown());
        assertTrue(name + " is " + v.getWidth() + "x" + v.getHeight() + " px", v.getWidth() > 0 && v.getHeight() > 0);
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        View root = v.getRootView();
        Rect shown = new Rect();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        int x = at[0] + v.getWidth() / 2;
        int y = at[1] + v.getHeight() / 2;
        assertTrue(name + " at " + at[0] + "," + at[1] + " (" + v.getWidth() + "x" + v.getHeight() + ") lies off the "
                        + root.getWidth() + "x" + root.getHeight() + " screen",
                v.getGlobalVisibleRect(shown) && shown.contains(x, y) && x >= 0 && y >= 0 && x < root.getWidth() && y < root.getHeight());
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(down);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String name(View v) {
        if (v.getId() == View.NO_ID) {
            return v.getClass().getSimpleName();
        }
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return v.getClass().getSimpleName() + "#" + v.getId();
        }
    }
}
