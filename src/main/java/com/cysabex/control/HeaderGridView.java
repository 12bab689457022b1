/*
 * Extends GridView so header views can come before the adapter's items. addHeaderView wraps each
 * view in a HeaderContainer and stores it as a HeaderItem. setAdapter wraps the caller's adapter
 * in a HeaderGridAdapter over that list whenever the list is non-empty, and onMeasure passes the
 * measured column count on to it. Headers must therefore be added before setAdapter, unless the
 * installed adapter is already a HeaderGridAdapter. Touch events can be redirected to another
 * view, and child clipping stays off.
 */
package com.cysabex.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

public class HeaderGridView extends GridView {

	 
    /**
     * Headers in the order they were added; this list is handed to the HeaderGridAdapter
     * constructor in setAdapter.
     */
    private ArrayList<HeaderItem> headerViews = new ArrayList<HeaderItem>();
    /**
     * Last requested column count, as passed to setNumColumns. getNumColumns reports the count
     * the framework computed.
     */
    private int numColumns;
 
    /**
     * When set, this view receives every touch event in place of this grid; see
     * dispatchTouchEvent.
     */
    private View touchHandler;
 
    public HeaderGridView(Context context) {
        super(context);
        disableClipChildren();
    }
 
    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        disableClipChildren();
    }
 
    public HeaderGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        disableClipChildren();
    }
 
    private void disableClipChildren() {
        // Calls super because this class's own setClipChildren does nothing; every constructor
        // runs this.
        super.setClipChildren(false);
    }
 
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ListAdapter adapter = getAdapter();
        // Runs after super so getNumColumns holds the count just measured, which can differ from
        // the count passed in setAdapter.
        if(adapter != null && adapter instanceof HeaderGridAdapter){
        	HeaderGridAdapter headerAdapter = (HeaderGridAdapter) adapter;
        	headerAdapter.setNumColumns(getNumColumns());
        }
    }
 
    public void handlerTouchEvent(View touchHandler) {
        this.touchHandler = touchHandler;
    }
 
    public View getTouchEventHandler() {
        return touchHandler;
    }
 
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A set handler takes each event wholly, so scrolling and item clicks here happen only if
        // the handler forwards the event.
        return touchHandler == null ? super.dispatchTouchEvent(ev) : touchHandler.dispatchTouchEvent(ev);
    }
 
    /**
     * Left empty so clipping stays disabled whatever callers or layout attributes request.
     */
    @Override
    public void setClipChildren(boolean clipChildren) {}
 
    // /////////////////////// Header Menthods /////////////////////
 
    public void addHeaderView(View v, Object data, boolean isSelectable) {
        ListAdapter adapter = getAdapter();
        // A plain adapter that is already installed cannot gain headers, so this throws; with no
        // adapter yet, the item waits for setAdapter.
        if(adapter != null && !(adapter instanceof HeaderGridAdapter)) {
            throw new IllegalStateException("Cannot add header view to grid -- setAdapter has already been called.");
        }
 
        HeaderItem item = new HeaderItem();
        FrameLayout headerContainer = new HeaderContainer(this, getContext());
        headerContainer.addView(v);
        item.view = v;
        item.viewContainer = headerContainer;
        item.data = data;
        item.isSelectable = isSelectable;
        headerViews.add(item);
        // Any adapter reaching this point is a HeaderGridAdapter, so refreshing it shows the new
        // header.
        if(adapter != null) {
            ((HeaderGridAdapter)adapter).notifyDataSetChanged();
        }
    }
 
 
    public void addHeaderView(View v) {
        addHeaderView(v, null, true);
    }
 
    public int getHeaderViewCount() {
        return headerViews.size();
    }
 
    /**
     * Returns true only when the adapter reports removing the header. The local list is pruned
     * either way, so with no adapter set this returns false even if the view was found.
     */
    public boolean removeHeaderView(View v) {
        boolean ret = false;
 
        if (headerViews.size() > 0) {
 
            ListAdapter adapter = getAdapter();
            if (adapter != null) {
                if(((HeaderGridAdapter)adapter).removeHeader(v)) {
                    ret = true;
                }
            }
            removeViewFromList(v, headerViews);
 
        }
        return ret;
    }
 
    /**
     * Matches by identity and removes the first match only; break stops the loop before it indexes
     * the shrunk list.
     */
    private void removeViewFromList(View v, ArrayList<HeaderItem> views) {
        int len = views.size();
        for(int i = 0; i < len; i++) {
            if(views.get(i).view == v) {
                views.remove(i);
                break;
            }
        }
    }
 
    @Override
    public void setAdapter(ListAdapter adapter) {
        // With no headers the adapter goes in unwrapped, and a later addHeaderView then throws.
        if(headerViews.size() > 0) {
            HeaderGridAdapter headerAdapter = new HeaderGridAdapter(headerViews, adapter);
            int numColumns = getNumColumns();
            // Counts of one or less are skipped here; onMeasure supplies the measured count later.
            if(numColumns > 1) {
                headerAdapter.setNumColumns(numColumns);
            }
            super.setAdapter(headerAdapter);
        } else {
            super.setAdapter(adapter);
        }
    }
 
    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        // Kept locally as the requested count; getNumColumns reports the framework value.
        this.numColumns = numColumns;
    }
 
    @Override
    public int getNumColumns() {
        return super.getNumColumns();
    }

}
