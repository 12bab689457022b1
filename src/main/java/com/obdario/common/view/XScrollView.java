package com.obdario.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.obdario.view.custom.scrollview.MyScrollViewForPath;

/**
 * The scroll view of the profile pages: it reports scrolling to a callback and tells a listener
 * when the content reaches its end (true) or its top (false).
 */
public class XScrollView extends com.jalreren.widgets.XScrollView {

    /** Reached the end (true) or the top (false): onScroll, or onScrollBottom under its other name. */
    public interface XScrollListener {
        default void onScroll(boolean atBottom) {
            onScrollBottom(atBottom);
        }

        default void onScrollBottom(boolean atBottom) {
        }
    }

    private XScrollListener scrollListener;
    private MyScrollViewForPath.ScrollChangeCallback scrollChangeCallback;

    public XScrollView(Context context) {
        super(context);
    }

    public XScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollToBottomLintener(XScrollListener listener) {
        scrollListener = listener;
    }

    public void setScrollChangeCallback(MyScrollViewForPath.ScrollChangeCallback callback) {
        scrollChangeCallback = callback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangeCallback != null) {
            scrollChangeCallback.onScrolled(l, t, oldl, oldt);
        }
        if (scrollListener != null && t != oldt) {
            View child = getChildAt(0);
            if (child != null && t + getHeight() >= child.getHeight()) {
                scrollListener.onScroll(true);
            } else if (t == 0) {
                scrollListener.onScroll(false);
            }
        }
    }
}
