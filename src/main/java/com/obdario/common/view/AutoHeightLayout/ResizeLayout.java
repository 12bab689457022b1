/*
 * Detects the soft keyboard from changes in the height offered to this layout. onSizeChanged
 * records the first size as the full height. onMeasure logs each offered height but still measures
 * the children at the full height. onLayout then compares the first and last logged heights since
 * the previous layout, reports the result to a single listener, and clears the log.
 */
package com.obdario.common.view.AutoHeightLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class ResizeLayout extends RelativeLayout {

    private OnResizeListener listener;
    private int fullHeight = 0;
    private ArrayList<Integer> heightHistory = new ArrayList<Integer>();

    public interface OnResizeListener {
        void onKeyboardShown(int height);

        void onKeyboardHidden(int height);

        void onKeyboardChanged(int height);
    }

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Compare the first and last measured heights against the full height
        // to tell whether the keyboard appeared, disappeared or changed size
        if (heightHistory.size() >= 2) {
            // Example: with a full height of 1920, a log of [1920, 1200] reports shown with 720,
            // [1200, 1920] reports hidden with 0, and [1200, 1000] reports changed with 920. An
            // unchanged [1920, 1920] reports shown with 0.
            int oldHeight = heightHistory.get(0);
            int newHeight = heightHistory.get(heightHistory.size() - 1);
            int delta = fullHeight - newHeight;
            if (oldHeight == fullHeight) {
                if (listener != null) {
                    listener.onKeyboardShown(delta);
                }
            } else if (newHeight == fullHeight) {
                if (listener != null) {
                    listener.onKeyboardHidden(delta);
                }
            } else {
                if (listener != null) {
                    listener.onKeyboardChanged(delta);
                }
            }
            heightHistory.clear();
        } else {
            // With fewer than two measures there is nothing to compare, so that pass is dropped.
            heightHistory.clear();
        }

    }

    @Override
    protected void onMeasure(int wms, int hms) {
        int h = 0;
        int hm = MeasureSpec.getMode(hms);
        int hs = MeasureSpec.getSize(hms);
        switch (hm) {
            case MeasureSpec.EXACTLY:
            case MeasureSpec.AT_MOST:
                h = hs;
                break;
            case MeasureSpec.UNSPECIFIED:
                // An unspecified height is logged as 0.
                h = 0;
                break;
        }
        heightHistory.add(h);
        if (fullHeight != 0) {
            // Keeps the parent's mode but forces the full height, so the content is not squeezed
            // when the keyboard takes space.
            super.onMeasure(wms, MeasureSpec.makeMeasureSpec(fullHeight, MeasureSpec.getMode(hms)));
        } else {
            super.onMeasure(wms, hms);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only the first non-zero size is kept as the full height; later keyboard resizes do not
        // change it.
        if (fullHeight == 0) {
            fullHeight = h;
        }
    }

    public void setOnResizeListener(OnResizeListener l) {
        this.listener = l;
    }
}
