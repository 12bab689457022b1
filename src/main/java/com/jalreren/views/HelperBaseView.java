/*
 * A plain View used as the shared base for screens. It holds the context, an optional activity, a
 * layout view that holds the screen's content, the title fields that BaseView reads, and a
 * DelegateAgent created on first use for loading data. It also offers invalidation shortcuts and a
 * text baseline helper for custom drawing, which needs paint created first through createPaint.
 */
package com.jalreren.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cysabex.event.CallBackListener;
import com.cysabex.event.DelegateAgent;
import com.cysabex.util.Function;

public class HelperBaseView extends View {
    protected Activity activity = null;
    /**
     * The inflated or supplied content view; the screen's widgets are looked up inside it rather
     * than in this View.
     */
    protected View layoutView;
    public Context context;
    protected int titleResId = 0;
    protected String titleText = "";
    public boolean ViewCenterHorizontal = false;
    /**
     * -1 means no fixed value, so getDrawCenterHorizontal_Y computes the baseline; any other value
     * is returned as given.
     */
    public float VewCenterHorizontal_Y = -1;
    public Paint paint = null;

    public void createPaint() {
        if (paint == null)
            paint = new Paint();
    }

    public HelperBaseView(Context context) {
        super(context);
        this.context = context;
    }

    public HelperBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public HelperBaseView(Context context, Activity activity) {
        super(context);
        setActivity(activity);
        this.context = context;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return ((activity == null) ? null : activity);
    }

    public View getSuperView() {
        return layoutView;
    }

    public Context getSuperContext() {
        return context;
    }

    public Boolean setViewLayout(int id) {
        layoutView = getLayoutInflaterView(id);
        return (layoutView != null);
    }

    public Boolean setViewLayout(View view) {
        layoutView = view;
        return (layoutView != null);
    }

    public View getLayoutInflaterView(int id) {
        if (context == null)
            return null;
        LayoutInflater inflaterView = (LayoutInflater) (context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        // A plain View's findViewById matches only its own id, so the root is normally null and
        // inflate returns the layout's own root view, not attached to any parent.
        return (inflaterView == null) ? null : inflaterView.inflate(id,
                (ViewGroup) findViewById(id));
    }

    protected DelegateAgent delegateAgent = null;

    /**
     * Created on the first call and then reused, so every LoadData call goes through the same
     * agent.
     */
    public DelegateAgent getDelegateAgent() {
        if (delegateAgent == null) {
            delegateAgent = new DelegateAgent();
        }
        return delegateAgent;
    }

    public void RunPostDraw() {
        this.postInvalidate();
    }

    public void RunPostDraw(Rect rect) {
        if (rect == null) {
            RunPostDraw();
        } else {
            this.postInvalidate(rect.left, rect.top, rect.right, rect.bottom);
        }
    }

    /**
     * The listeners are set on the shared agent before its execution is started.
     */
    public void LoadData(CallBackListener cOnUi, CallBackListener cNoUi) {
        getDelegateAgent().SetThreadListener(cOnUi, cNoUi);
        getDelegateAgent().executeEvent_Logic_Thread();
    }

    public void RunPostDraw(int left, int top, int right, int bottom) {
        this.postInvalidate(left, top, right, bottom);
    }

    public void RestVewCenterHorizontal_Y() {
        VewCenterHorizontal_Y = -1;
    }

    public float getDrawCenterHorizontal_Y() {
        if (VewCenterHorizontal_Y == -1) {
            // With no fixed value, centred mode asks Function.getViewCenterVertical_Y; otherwise
            // the baseline sits one ascent below the top padding. Ascent is negative, so padding 4
            // and ascent -12 give 16. paint must be non-null here.
            return ViewCenterHorizontal ? Function.getViewCenterVertical_Y(
                    this, paint) : getPaddingTop() - paint.ascent();
        } else {
            return VewCenterHorizontal_Y;
        }
    }

    public void SetViewFocus(View v) {
        // Touch-mode focusability is enabled first, because in touch mode requestFocus fails on a
        // view that cannot take focus in that mode.
        v.setFocusableInTouchMode(true);
        v.setFocusable(true);
        v.requestFocus();
    }

    /** 设置子页面标题栏的保存动作; 没有时为 null */
    public OnClickListener getSaveListener() {
        return null;
    }

    /** 设置子页面标题栏的返回动作; 没有时为 null */
    public OnClickListener getCallBackListener() {
        return null;
    }
}
