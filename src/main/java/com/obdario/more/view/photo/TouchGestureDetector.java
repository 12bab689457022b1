/*
 * Turns raw touch events into drag, fling and pinch-scale callbacks on an OnGestureListener.
 * BaseGestureDetector follows one pointer and waits until it has moved past the touch slop. It
 * then reports drags step by step and, on release, a fling when the velocity is high enough.
 * MultiPointerGestureDetector keeps the coordinates on one chosen pointer when other pointers
 * lift. ScaleGestureDetectorImpl first hands each event to a platform ScaleGestureDetector, then
 * runs the drag logic.
 */
package com.obdario.more.view.photo;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public abstract class TouchGestureDetector {

  /**
   * Receives every callback; onDrag and onFling are called on it without a null check, so it must
   * be assigned before the first drag.
   */
  OnGestureListener listener;

  public abstract boolean onTouchEvent(MotionEvent ev);

  public abstract boolean isInProgress();

  private static class BaseGestureDetector extends TouchGestureDetector {

    /**
     * Minimum distance in pixels, scaled for the device, that a pointer must move from its down
     * position before dragging starts.
     */
    final float touchSlop;

    final float minFlingVelocity;

    private VelocityTracker tracker;

    private boolean isDragging;

    /**
     * Last reported drag point; until dragging starts it stays at the down point, so small moves
     * add up against the slop.
     */
    float lastX;

    float lastY;

    public BaseGestureDetector(Context context) {
      final ViewConfiguration config = ViewConfiguration.get(context);

      minFlingVelocity = config.getScaledMinimumFlingVelocity();
      touchSlop = config.getScaledTouchSlop();
    }

    /**
     * Overridden by the multi-pointer subclass so the drag logic reads the active pointer instead
     * of the first one.
     */
    float getX(MotionEvent ev) {
      return ev.getX();
    }

    float getY(MotionEvent ev) {
      return ev.getY();
    }

    @Override
    public boolean isInProgress() {
      return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
      switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
          // A new tracker is obtained for each gesture and released on UP or CANCEL.
          tracker = VelocityTracker.obtain();
          tracker.addMovement(ev);

          lastX = getX(ev);
          lastY = getY(ev);
          isDragging = false;
          break;

        case MotionEvent.ACTION_MOVE:
          final float x = getX(ev);
          final float y = getY(ev);
          final float dx = x - lastX;
          final float dy = y - lastY;

          // With a slop of 8, a move of (3,4) from the down point measures 5 and is ignored; a
          // later move to (6,8) measures 10, starts dragging and reports onDrag(6, 8).
          if (!isDragging) {
            // Use Pythagoras to see if drag length is larger than
            // touch slop
            isDragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
          }

          if (isDragging) {
            listener.onDrag(dx, dy);
            // The last point moves only while dragging, so each later onDrag reports the change
            // since the previous event, not since the down point.
            lastX = x;
            lastY = y;

            if (tracker != null) {
              tracker.addMovement(ev);
            }
          }
          break;

        case MotionEvent.ACTION_CANCEL:
          if (tracker != null) {
            tracker.recycle();
            tracker = null;
          }
          break;

        case MotionEvent.ACTION_UP:
          if (isDragging) {
            if (tracker != null) {
              lastX = getX(ev);
              lastY = getY(ev);

              // Compute velocity in pixels per second
              tracker.addMovement(ev);
              // The argument 1000 sets the velocity units to pixels per second.
              tracker.computeCurrentVelocity(1000);

              final float vX = tracker.getXVelocity();
              final float vY = tracker.getYVelocity();

              // A fling fires when either axis reaches the minimum fling velocity, and the
              // velocities are passed to the listener negated.
              if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                listener.onFling(lastX, lastY, -vX, -vY);
              }
            }
          }

          // Released on every UP, whether or not a drag or fling happened.
          if (tracker != null) {
            tracker.recycle();
            tracker = null;
          }
          break;
      }

      return true;
    }
  }

  /**
   * Tracks the active pointer so that coordinates follow it when other pointers go up.
   */
  @TargetApi(5)
  private static class MultiPointerGestureDetector extends BaseGestureDetector {

    /**
     * Id of the pointer whose coordinates drive the drag, or -1 when no gesture is active.
     */
    private int activePointerId = -1;

    /**
     * Position of the active pointer within the current event; it is recomputed for every event
     * because indices shift as pointers go down and up.
     */
    private int activePointerIndex = 0;

    public MultiPointerGestureDetector(Context context) {
      super(context);
    }

    @Override
    float getX(MotionEvent ev) {
      // An invalid index, such as -1 from findPointerIndex, makes getX(int) throw, and the catch
      // falls back to the first pointer's coordinate.
      try {
        return ev.getX(activePointerIndex);
      } catch (Exception e) {
        return ev.getX();
      }
    }

    @Override
    float getY(MotionEvent ev) {
      try {
        return ev.getY(activePointerIndex);
      } catch (Exception e) {
        return ev.getY();
      }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
      // Masking strips the pointer index bits, so ACTION_POINTER_UP is recognised whichever
      // pointer lifted.
      switch (ev.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
          activePointerId = ev.getPointerId(0);
          break;

        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
          activePointerId = -1;
          break;

        case MotionEvent.ACTION_POINTER_UP:
          final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK)
              >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
          final int pointerId = ev.getPointerId(pointerIndex);

          // When the active pointer lifts, index 1 takes over if index 0 lifted, otherwise index 0
          // does; the last point is reset to the new pointer so the next drag step doesn't jump.
          if (pointerId == activePointerId) {
            // This was our active pointer going up. Choose a new
            // active pointer and adjust accordingly.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            activePointerId = ev.getPointerId(newPointerIndex);
            lastX = ev.getX(newPointerIndex);
            lastY = ev.getY(newPointerIndex);
          }
          break;
      }

      // When no pointer is active, the index of pointer id 0 is used.
      activePointerIndex =
          ev.findPointerIndex(activePointerId != -1 ? activePointerId : 0);

      // The single-pointer drag logic runs only after the active index is set, so its getX and
      // getY read the right pointer.
      super.onTouchEvent(ev);
      return true;
    }
  }

  @TargetApi(8)
  private static class ScaleGestureDetectorImpl extends MultiPointerGestureDetector {
    private final ScaleGestureDetector detector;

    /**
     * Field initialisers run before the constructor body, so this listener already exists when the
     * ScaleGestureDetector is built with it.
     */
    private final ScaleGestureDetector.OnScaleGestureListener scaleListener = new VipSucBackListener(this);

    public ScaleGestureDetectorImpl(Context context) {
      super(context);

      detector = new ScaleGestureDetector(context, scaleListener);
    }

    @Override
    public boolean isInProgress() {
      // Reports whether a pinch is under way; the base classes always return false.
      return detector.isInProgress();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
      // The scale detector sees each event first, then the same event drives drag and fling
      // tracking.
      detector.onTouchEvent(ev);
      super.onTouchEvent(ev);
      return true;
    }
  }
  public interface OnGestureListener {

    public void onDrag(float dx, float dy);

    public void onFling(float startX, float startY, float velocityX, float velocityY);

    /**
     * The detector classes here call only onDrag and onFling directly.
     */
    public void onScale(float scaleFactor, float focusX, float focusY);
  }
}
