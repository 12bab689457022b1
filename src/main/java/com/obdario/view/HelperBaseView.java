/*
 * View subclass used as a holder for a screen rather than drawn itself. It keeps the creating
 * context and activity, inflates a layout into inflatedView, stores title fields for subclasses,
 * and creates one BackgroundTask on first request. getDrawCenterHorizontal_Y computes a text
 * baseline from the optional paint and the layout flags.
 */
package com.obdario.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obdario.control.async.BackgroundTask;

/*
 * 应用所有 view 的基类
 */

public class HelperBaseView extends View {

    /**
     * Set only by the activity constructor or by setActivity; null otherwise.
     */
    protected Activity activity = null;

    protected View inflatedView;

    protected int titleId = 0;

    protected String titleString = "";

    /**
     * Context used for inflating; every constructor sets it.
     */
    protected Context superContext;

    public boolean centerVertically = false;

    /**
     * -1 means unset, so getDrawCenterHorizontal_Y computes a baseline instead.
     */
    public float drawCenterY = -1;
    public Paint paint = null;

    protected BackgroundTask delegateAgent = null;

    public HelperBaseView(Context context, Activity activity) {
        super(context);
        setActivity(activity);
        superContext = context;
    }

    public HelperBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        superContext = context;
    }

    public HelperBaseView(Context context) {
        super(context);
        superContext = context;
    }

    public void SetViewFocus(View view) {
        // Touch-mode focusability is enabled before requestFocus, since in touch mode the request
        // fails for a view that lacks it.
        view.setFocusableInTouchMode(true);
        view.setFocusable(true);
        view.requestFocus();
    }

    /**
     * 加载指定的视图布局
     *
     * @param layoutId
     */
    public View inflateLayout(int layoutId) {
        if (superContext != null) {
            LayoutInflater inflater = (LayoutInflater) superContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater == null) {
                return null;
            }

            // The root is looked up on this view by the layout id; when that finds nothing, the
            // layout is inflated without a parent and its own root view is returned.
            return inflater.inflate(layoutId, (ViewGroup) findViewById(layoutId));
        } else {
            return null;
        }
    }

    /**
     * 加载指定的视图布局
     *
     * @param layoutId
     */
    public Boolean inflateView(int layoutId) {
        // Overwrites any earlier inflatedView; returns false when the context or the inflater is
        // missing.
        inflatedView = inflateLayout(layoutId);
        if (inflatedView != null) {
            return true;
        }
        return false;
    }

    /**
     * 获取主事件
     */
    public Activity getActivity() {
        if (activity != null) {
            return activity;
        }

        return null;
    }

    /**
     * 绑定代理事件
     */
    public BackgroundTask getDelegateAgent() {
        // Created on the first call and reused afterwards.
        if (delegateAgent == null) {
            delegateAgent = new BackgroundTask();
        }

        return delegateAgent;
    }

    public float getDrawCenterHorizontal_Y() {
        float drawCenterY = this.drawCenterY;
        // An explicit drawCenterY wins. Centered, with height 100, ascent -30 and descent 8: 100/2
        // - (-22)/2 = 61. Top-aligned, with padding 10 and ascent -30 the result is 40; without a
        // paint it is 0 or the top padding. getHeight()/2 is integer division, so a height of 101
        // also gives 50 before the text offset.
        if (drawCenterY == -1) {
            if (centerVertically) {
                if (paint == null) {
                    drawCenterY = 0;
                } else {
                    drawCenterY = (this.getHeight() / 2) - (paint.ascent() + paint.descent()) / 2.0f;

                }
            } else {
                drawCenterY = (paint == null) ? this.getPaddingTop() : this.getPaddingTop() - (paint.ascent());
            }
        }
        return drawCenterY;
    }

    public Context getSuperContext() {
        return superContext;
    }

    public View getSuperView() {
        return inflatedView;
    }

    /**
     * 设置主事件
     *
     * @param activity
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

}
