package com.obdario.common.view.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A list that asks its listener for more rows when it is pulled down at its top (older chat
 * messages). stopRefresh ends one request.
 */
public class XListView extends ListView {

    public interface IXListViewListener {
        void onRefresh();
    }

    private IXListViewListener listener;
    private boolean pullRefreshEnabled;
    private boolean refreshing;
    private float downY = -1;

    public XListView(Context context) {
        super(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        refreshing = false;
        downY = -1;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnabled = enable;
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void stopRefresh() {
        refreshing = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                float pulled = downY < 0 ? 0 : ev.getRawY() - downY;
                downY = -1;
                boolean atTop = getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
                if (pullRefreshEnabled && !refreshing && atTop && listener != null
                        && pulled > 50 * getResources().getDisplayMetrics().density) {
                    refreshing = true;
                    listener.onRefresh();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
