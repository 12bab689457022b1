/*
 * A horizontally paging AdapterView that splits a list of face, chat menu or album items into
 * fixed-size pages, builds one grid per page and lets the user swipe between them. init computes
 * the page count, builds each page through newPage and fillChild, wraps them in FlowAdapter and
 * selects page 0; setSelection then attaches the page grids as children, laid out side by side at
 * one view width each. The touch handlers drag the scroll offset and, on release, call
 * smoothScrollToPage or snapToNearestPage; computeScroll runs the Scroller animation and, once it
 * settles, steps selectedPosition and selectedViewIndex and notifies the indicator and switch
 * listener. viewQueue mirrors the child order, selectedViewIndex indexes into it and
 * selectedPosition is the adapter position. The item list, flowsType, pageSize and
 * itemClickListener must all be set before init.
 */
package com.obdario.control.viewflow;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Scroller;

import com.cysabex.control.info.FaceListInfo;
import com.cysabex.control.info.MediaMenuInfo;
import com.cysabex.control.info.UserAlbumInfo;
import com.cysabex.control.viewflow.MyViewFlowsType;
import com.jalreren.R;
import com.obdario.control.FaceListView;
import com.obdario.control.MediaMenuListView;
import com.obdario.control.async.EventCallback;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Children are the page grids, placed left to right; scrolling by multiples of the view width
 * selects a page, and AdapterView's selection methods are answered from selectedPosition and
 * viewQueue.
 */
public class MyViewFlows extends AdapterView<Adapter> {
    private Adapter adapter;
    private AdapterChangeObserver adapterObserver;
    /**
     * Attached page views in the same left-to-right order as the children; selectedViewIndex
     * indexes into it.
     */
    private LinkedList<View> viewQueue;
    private ViewSwitchListener viewSwitchListener;
    private ViewFlowIndicator indicator;
    private Scroller scroller;
    private VelocityTracker velocityTracker;

    private float lastTouchX;
    /**
     * Number of neighbour pages kept attached on each side of the selected page; init overwrites
     * it with the total page count.
     */
    private int sideBuffer = 2;
    /**
     * Page index in child coordinates that the scroll offset is aligned to, not the adapter
     * position.
     */
    private int currentPage;
    private int selectedViewIndex;
    private int touchSlop;

    private static final int TOUCH_STATE_REST = 0;
    private static final int TOUCH_STATE_SCROLLING = 1;
    private int touchState = 0;

    private int maxFlingVelocity;

    private ViewConfiguration viewConfig = null;
    private Context context;

    /**
     * -1 means no settle is pending; smoothScrollToPage sets it and computeScroll clears it once
     * the animation ends.
     */
    private int targetPage = -1;
    /**
     * Makes the first onMeasure jump, without animation, to currentPage once the width is known.
     */
    private boolean needsInitialScroll = true;

    /**
     * -1 never matches a real orientation, so the first onConfigurationChanged always schedules a
     * selection restore.
     */
    private int orientation = -1;

    public  MyViewFlowsType flowsType = MyViewFlowsType.NONE;
    /**
     * Items per page; it must be positive because init divides by it.
     */
    protected int 		 pageSize = 18;
    /**
     * getCount and fillChild check face, then chat menu, then album items; album items are counted
     * but never bound to a page.
     */
    public List<FaceListInfo> faceItems = null;
    public List<MediaMenuInfo> chatMenuItems = null;
    public List<UserAlbumInfo> albumItems = null;

    // 方向改变后，在重新布局完成时恢复选中位置
    ViewTreeObserver.OnGlobalLayoutListener layoutListener = new SelectionRestorer(this);

    /**
     * Private and never reassigned, so init always starts at page 0.
     */
    private int initialPage = 0;
    public EventCallback itemClickListener = null;

    protected interface ViewSwitchListener {
        void onViewSwitched(View currentView, int position);
    }

    public MyViewFlows(Context context) {
        super(context);
        this.context = context;
        sideBuffer = 3;
    }

    /**
     * Reads the first ViewFlow styleable attribute as the side buffer, defaulting to 3, then
     * recycles the TypedArray.
     */
    public MyViewFlows(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ViewFlow);
        sideBuffer = a.getInt(0, 3);
        a.recycle();
    }

    public MyViewFlows(Context context, int sideBuffer) {
        super(context);
        this.context = context;
        this.sideBuffer = sideBuffer;
    }

    /**
     * Called while drawing: as long as the Scroller runs, each frame scrolls to its current X and
     * posts another invalidate; once it stops with a pending targetPage, the page change is
     * committed here.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        } else if (targetPage != -1) {
            // Clamped to the attached children; 3 children give the range 0 to 2.
            currentPage = Math.max(0, Math.min(targetPage,
                    getChildCount() - 1));
            targetPage = -1;
            // Only the sign of pageDelta is used, so a settle moves the selection by one step; a
            // snap back to the same page (delta 0) changes nothing and sends no notification.
            if (pageDelta != 0) {
                View recycleView = null;
                if (pageDelta > 0) {
                    selectedPosition += 1;
                    selectedViewIndex += 1;


                    // Both indices wrap into 0 to childCount - 1: with 3 children, stepping
                    // forward from 2 gives 0 and stepping back from 0 gives 2.
                    if(selectedPosition<0){
                        selectedPosition = getChildCount()-1;
                    }else if(selectedPosition>getChildCount()-1){
                        selectedPosition = 0;
                    }
                    if(selectedViewIndex<0){
                        selectedViewIndex = getChildCount()-1;
                    }else if(selectedViewIndex>getChildCount()-1){
                        selectedViewIndex = 0;
                    }

                    // Forward step: when the selection is more than sideBuffer pages from the
                    // start, the leftmost view is detached for reuse and selectedViewIndex shifts
                    // down so it still points at the same view.
                    if (selectedPosition  > sideBuffer) {
                        recycleView = viewQueue.removeFirst();
                        detachViewFromParent(recycleView);
                        selectedViewIndex -= 1;
                    }
                    // The page sideBuffer ahead is attached at the right end, reusing the detached
                    // view when there is one.
                    if (selectedPosition  + sideBuffer
                        < adapter.getCount()) {
                        View v = obtainPageView(selectedPosition  + sideBuffer, true,
                                recycleView);
                        viewQueue.addLast(v);
                    }
                } else {
                    selectedPosition -= 1;
                    selectedViewIndex -= 1;

                    if(selectedPosition<0){
                        selectedPosition = getChildCount()-1;
                    }else if(selectedPosition>getChildCount()-1){
                        selectedPosition = 0;
                    }
                    if(selectedViewIndex<0){
                        selectedViewIndex = getChildCount()-1;
                    }else if(selectedViewIndex>getChildCount()-1){
                        selectedViewIndex = 0;
                    }
                    // Backward step mirrors the forward one: the rightmost view is detached when
                    // more than sideBuffer pages remain after the selection, and the page
                    // sideBuffer behind is attached at the left end, which moves selectedViewIndex
                    // up by one.
                    if (adapter.getCount() - 1 - selectedPosition  > sideBuffer) {
                        recycleView = viewQueue.removeLast();
                        detachViewFromParent(recycleView);
                    }
                    if (selectedPosition  - sideBuffer > -1) {
                        View v = obtainPageView(selectedPosition  - sideBuffer, false,
                                recycleView);
                        viewQueue.addFirst(v);
                        selectedViewIndex += 1;
                    }
                }
                // Realigns the scroll to the selected view's slot at once, then reports the new
                // view and adapter position to the indicator and the switch listener.
                requestLayout();
                moveToPage(selectedViewIndex , true);
                if(indicator!=null){
                    indicator.onViewSwitched(viewQueue.get(selectedViewIndex
                    ), selectedPosition );
                }
                if (viewSwitchListener != null) {
                    viewSwitchListener.onViewSwitched(viewQueue.get(selectedViewIndex
                    ), selectedPosition );
                }
            }
        }
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    /**
     * Counts items, not pages: returns the size of the first non-null list among face, chat menu
     * and album items, or 0 when none is set; init sizes the pages from it.
     */
    @Override
    public int getCount() {
        //公共调用方法
        if (this.faceItems!=null)
            return this.faceItems.size();
        if (this.chatMenuItems!=null)
            return this.chatMenuItems.size();
        if (this.albumItems!=null)
            return this.albumItems.size();

        return 0;
    }

    @Override
    public int getSelectedItemPosition() {
        return selectedPosition ;
    }

    @Override
    public View getSelectedView() {
        // Returns null while the queue has no view at the selected index, such as before
        // setSelection first runs.
        return selectedViewIndex < viewQueue.size() ? viewQueue
                .get(selectedViewIndex) : null;
    }

    /**
     * Returns sideBuffer, which after init equals the number of pages.
     */
    public int getViewsCount() {
        return sideBuffer;
    }

    /**
     * Only a real orientation change registers layoutListener; the restore waits for the next
     * global layout so that setSelection sees the new width.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.orientation != orientation) {
            // Layout after rotation
            orientation = newConfig.orientation;
            // Reset position after layout
            getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    /**
     * Lets the page grids receive taps but takes the gesture once a horizontal drag passes
     * touchSlop: returning true from ACTION_MOVE routes the rest of the gesture to onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With no pages there is nothing to scroll, and getChildAt(getChildCount() - 1) below
        // needs at least one child.
        if (getChildCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);

        final int action = ev.getAction();
        final float x = ev.getX();

        switch (action) {
            // abortAnimation marks the Scroller finished, so after a down event touchState is
            // always at rest and a running fling stops where it is.
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastTouchX = x;
                touchState = scroller.isFinished() ? TOUCH_STATE_REST
                        : TOUCH_STATE_SCROLLING;
                break;
            case MotionEvent.ACTION_MOVE:
                // lastTouchX is only updated while scrolling, so the slop is measured from the
                // down position, not from the previous move.
                boolean xMoved = (int) Math.abs(x - lastTouchX) > touchSlop;
                if (xMoved) {
                    touchState = TOUCH_STATE_SCROLLING;
                }

                if (touchState == TOUCH_STATE_SCROLLING) {
                    // Scroll to follow the motion event
                    final int deltaX = (int) (lastTouchX - x);
                    lastTouchX = x;
                    final int scrollX = getScrollX();
                    if (deltaX < 0) {
                        if (scrollX > 0) {
                            scrollBy(Math.max(-scrollX, deltaX), 0);
                        }
                    } else if (deltaX > 0) {
                        final int availableToScroll = getChildAt(
                                getChildCount() - 1).getRight() - scrollX - getWidth();
                        if (availableToScroll > 0) {
                            scrollBy(Math.min(availableToScroll, deltaX), 0);
                        }
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                touchState = TOUCH_STATE_REST;
                break;
            case MotionEvent.ACTION_UP:
                if (touchState == TOUCH_STATE_SCROLLING) {
                    final VelocityTracker velocityTracker = this.velocityTracker;
                    // Velocity in pixels per second, capped at the system maximum fling velocity;
                    // a speed above 1000 in either direction flips one page, anything slower snaps
                    // to the nearest page.
                    velocityTracker.computeCurrentVelocity(1000,
                            maxFlingVelocity);
                    int velocityX = (int) velocityTracker.getXVelocity();

                    // A positive velocity is a rightward swipe, which shows the previous page.
                    if (velocityX > 1000) {
                        smoothScrollToPage(currentPage - 1);
                    } else if (velocityX < -1000) {
                        smoothScrollToPage(currentPage + 1);
                    } else {
                        snapToNearestPage();
                    }

                    // The tracker is released only after a scroll gesture; after a tap it is kept
                    // for the next one.
                    if (this.velocityTracker != null) {
                        this.velocityTracker.recycle();
                        this.velocityTracker = null;
                    }
                }
                touchState = TOUCH_STATE_REST;
                break;
        }
        return false;
    }

    /**
     * Places the children side by side at their measured widths, skipping GONE ones; with 480 px
     * pages the lefts are 0, 480 and 960, which is what the page * getWidth() scroll offsets
     * assume.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int w, int h) {
        int childLeft = 0;
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                final int childWidth = child.getMeasuredWidth();
                child.layout(childLeft, 0, childLeft + childWidth,
                        child.getMeasuredHeight());
                childLeft += childWidth;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int childCount = getChildCount();
        // Each child is measured with this view's own specs, so every page is as wide as the flow.
        for (int i = 0; i < childCount; i++) {
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }

        // Duration 0: the first computeScroll jumps straight to currentPage * width.
        if (needsInitialScroll) {
            scroller.startScroll(0, 0, currentPage * width, 0, 0);
            needsInitialScroll = false;
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // The indicator expects offsets in adapter positions, so the child-relative scroll is
        // shifted by the pages left of the first attached view: with 480 px pages,
        // selectedPosition 3 and selectedViewIndex 1, scrollX 480 is reported as 480 + 2 * 480 =
        // 1440.
        if (indicator != null) {
            int offset = selectedPosition  - selectedViewIndex;
            l = l + getWidth() * offset;
            indicator.onScrolled(l, t, oldl, oldt);
        }
    }

    /**
     * Same dragging and release logic as onInterceptTouchEvent, but a cancel also snaps to the
     * nearest page, and the event is always consumed once there are pages, so the gesture keeps
     * arriving here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);

        final int action = ev.getAction();
        final float x = ev.getX();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastTouchX = x;
                touchState = scroller.isFinished() ? TOUCH_STATE_REST
                        : TOUCH_STATE_SCROLLING;
                break;
            case MotionEvent.ACTION_MOVE:
                boolean xMoved = (int) Math.abs(x - lastTouchX) > touchSlop;
                if (xMoved) {
                    touchState = TOUCH_STATE_SCROLLING;
                }

                if (touchState == TOUCH_STATE_SCROLLING) {
                    // Scroll to follow the motion event
                    final int deltaX = (int) (lastTouchX - x);
                    lastTouchX = x;
                    final int scrollX = getScrollX();
                    if (deltaX < 0) {
                        if (scrollX > 0) {
                            scrollBy(Math.max(-scrollX, deltaX), 0);
                        }
                    } else if (deltaX > 0) {
                        final int availableToScroll = getChildAt(
                                getChildCount() - 1).getRight() - scrollX - getWidth();
                        if (availableToScroll > 0) {
                            scrollBy(Math.min(availableToScroll, deltaX), 0);
                        }
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                snapToNearestPage();
                touchState = TOUCH_STATE_REST;
                break;
            case MotionEvent.ACTION_UP:
                if (touchState == TOUCH_STATE_SCROLLING) {
                    final VelocityTracker velocityTracker = this.velocityTracker;
                    velocityTracker.computeCurrentVelocity(1000,
                            maxFlingVelocity);
                    int velocityX = (int) velocityTracker.getXVelocity();

                    if (velocityX > 1000) {
                        smoothScrollToPage(currentPage - 1);
                    } else if (velocityX < -1000) {
                        smoothScrollToPage(currentPage + 1);
                    } else {
                        snapToNearestPage();
                    }

                    if (this.velocityTracker != null) {
                        this.velocityTracker.recycle();
                        this.velocityTracker = null;
                    }
                }
                touchState = TOUCH_STATE_REST;
        }
        return true;
    }

    /**
     * Set the adapter for the view flow
     */
    @Override
    public void setAdapter(Adapter adapter) {
        // Starts at position 0; an empty adapter leaves the current views in place.
        setAdapterAndSelection(adapter, 0);
    }

    /**
     * Sets the flow indicator which will be notified when page changes
     *
     * @param flowIndicator
     */
    public void setFlowsIndicator(ViewFlowIndicator flowIndicator) {
        // The indicator gets a back-reference to this flow, so it must not be null.
        this.indicator = flowIndicator;
        this.indicator.setViewFlows(this);
    }

    /**
     * 图文数据源
     */
    public void setItems_Album(List<UserAlbumInfo> items){
        // Only stores the list; pages are built from it when init runs, so later changes need
        // another init.
        this.albumItems = items;
    }

    /**
     * 菜单数据源
     */
    public void setItems_ChatMenu(List<MediaMenuInfo> items){
        this.chatMenuItems = items;
    }


    /**
     * 表情数据源
     */
    public void setItems_Face(List<FaceListInfo> items){
        this.faceItems = items;
    }

    /**
     * Set an listener which will be notified when the currently displayed view
     * is flipped
     *
     * @param listener
     */
    public void setOnViewSwitchListener(ViewSwitchListener listener) {
        this.viewSwitchListener = listener;
    }

    /**
     * 每页个数
     */
    public void setPageNums(int pageNums) {pageSize = pageNums;}

    public void setViewFlowsAttedInfo(FlowAttedInfo viewFlowAttData) {
    }

    @Override
    public void setSelection(int position) {
        // Cancels any pending settle and running animation so computeScroll does not later apply
        // an old page change over the new selection.
        targetPage = -1;
        scroller.forceFinished(true);

        if (adapter == null) {
            return;
        }
        // Clamps into the adapter range; position 7 with 3 pages becomes 2.
        position = Math.min(Math.max(position, 0), adapter.getCount() - 1);

        List<View> recycleViews = new ArrayList<View>();
        // All attached views are detached and kept for reuse before the window is rebuilt.
        while (!viewQueue.isEmpty()) {
            View v = viewQueue.remove();
            recycleViews.add(v);
            detachViewFromParent(v);
        }
        View currentView = obtainPageView(position , true,
                recycleViews.isEmpty() ? null : recycleViews.remove(0));
        viewQueue.addLast(currentView);
        // Builds the window outward from the selected page, one page left and one right per round,
        // for i from 1 to sideBuffer; left pages go to the front of the queue and the children,
        // right pages to the end. When sideBuffer equals the page count, as init leaves it, every
        // page is attached: with 3 pages and position 0, pages 1 and 2 are added and nothing on
        // the left.
        for (int i = 1; sideBuffer - i >= 0; i++) {
            if (position  - i >= 0) {
                View v = obtainPageView(position  - i, false,
                        recycleViews.isEmpty() ? null : recycleViews.remove(0));
                viewQueue.addFirst(v);
            }
            if (position  + i < adapter.getCount()) {
                View v = obtainPageView(position  + i, true,
                        recycleViews.isEmpty() ? null : recycleViews.remove(0));
                viewQueue.addLast(v);
            }
        }
        selectedViewIndex = viewQueue.indexOf(currentView);
        selectedPosition  = position ;
        // Views the new window did not reuse are finally removed from the detached state.
        for (View v : recycleViews) {
            removeDetachedView(v, false);
        }

        requestLayout();
        // Jumps without animation to the selected view's slot, then notifies the indicator and
        // listener just as a finished swipe does.
        moveToPage(selectedViewIndex , false);
        if(indicator!=null){
            indicator.onViewSwitched(viewQueue.get(selectedViewIndex
            ), selectedPosition );
        }
        if (viewSwitchListener != null) {
            viewSwitchListener.onViewSwitched(viewQueue.get(selectedViewIndex
            ), selectedPosition );
        }
    }

    /**
     * 菜单类型
     */
    public void setViewFlowsType(MyViewFlowsType flowsType){this.flowsType = flowsType;}
    /*
     * Set the side buffer size
     * */
    public void setmSideBufferByIndex(int sidebuffer) {
        // init overwrites this with the page count.
        this.sideBuffer = sidebuffer;
    }

    /*
    * 初始化
    * */
    public void init(MyViewFlowsType viewType){
        // init creates viewQueue and the Scroller, so it must run before the view is measured,
        // drawn, touched or given a selection.
        viewQueue = new LinkedList<View>();

        scroller = new Scroller(getContext());
        viewConfig = ViewConfiguration.get(getContext());
        touchSlop = viewConfig.getScaledTouchSlop();
        maxFlingVelocity = viewConfig.getScaledMaximumFlingVelocity();

        int count    = this.getCount();
        int pagesize = pageSize;
        // The page count is the ceiling of count / pageSize: 40 items at 18 per page give 2 full
        // pages plus 1, so 3 pages.
        if((count%pagesize)>0){
            sideBuffer = (count/pagesize)+1; // +1  page count
        }else{
            sideBuffer = (count/pagesize);
        }
        currentPage = initialPage;
        // With no items nothing is built and no adapter is set.
        if(sideBuffer>0){
            children = new View[sideBuffer];
            this.setmSideBufferByIndex(sideBuffer);
            // The flow is left GONE; nothing in this class makes it visible again.
            this.setVisibility(View.GONE);
            for (int i = 0; i < sideBuffer; ++i) {
                // Every page but the last ends at (i + 1) * pageSize and the last ends at count:
                // for 40 items at 18 per page the ranges are 0-18, 18-36 and 36-40.
                if(i==sideBuffer-1){
                    children[i] = newPage(i,count,viewType);
                }else{
                    children[i] = newPage(i,(i+1)*pageSize,viewType);
                }
            }
            //初始化
            flowAdapter = new FlowAdapter(context);
            // setAdapter selects page 0, which attaches the page grids as children.
            this.setAdapter(flowAdapter);
        }
    }

    /**
     * Serves the pages built by init, one adapter position per page.
     */
    class FlowAdapter extends BaseAdapter
    {
        public FlowAdapter(Context c) {
        }

        public int getCount()
        {
            return children.length;
        }

        public Object getItem(int position)
        {
            // Returns the MyViewFlowsChild holder, while getView returns that holder's grid.
            return children[position];
        }

        public long getItemId(int position)
        {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent)
        {
            // convertView is ignored and the page's own cached grid is returned; positions wrap,
            // so with 3 pages position 4 gives page 1. A missing page gives null, and pageView
            // gives null for types outside the face and menu groups.
            int idx = position % (children.length);
            View childIdx = children[idx];
            if(childIdx!=null){
                return pageView(childIdx);
            }

            return null;
        }
    }
    MyViewFlows.FlowAdapter flowAdapter =null;
    /**
     * Page holders built by init, indexed by page number.
     */
    private View[] children;

    /**
     * Builds page index, which shows the items from index*pageSize up to totalcount. Subclasses
     * build their own kind of page here and return its grid from pageView.
     */
    protected View newPage(int index,int totalcount,MyViewFlowsType viewType){
        MyViewFlowsChild child = new MyViewFlowsChild(context);
        // The page takes its layout type from the flowsType field, while fillChild receives the
        // viewType passed to init; setViewType builds the grid at once, and the callback can
        // follow because ChildItemClickListener reads it at click time.
        child.setViewType(flowsType);
        child.setOnItemClickListener(itemClickListener);
        fillChild(index,child,totalcount,viewType);
        return child;
    }

    protected View pageView(View page){
        return ((MyViewFlowsChild)page).getView();
    }

    //填充子视图
    private void fillChild(int index,MyViewFlowsChild currentview,int totalcount,MyViewFlowsType viewType){
        // A page covers items from index * pageSize up to totalcount, exclusive: page 2 of 40
        // items at 18 per page binds subList(36, 40). The cast needs the page's type to build the
        // matching grid: face items need a face type, chat menu items a menu type.
        if(this.faceItems!=null){
            List<FaceListInfo> items = this.faceItems.subList((index)*pageSize,totalcount);
            ((FaceListView)currentview.getView()).bindFaces(items,viewType);
        }else if (this.chatMenuItems!=null){
            List<MediaMenuInfo> items = this.chatMenuItems.subList((index)*pageSize,totalcount);
            ((MediaMenuListView)currentview.getView()).setItems(items);
        }
    }

    /**
     * Rounds the scroll offset to the nearest page: with 480 px pages, scrollX 700 gives (700 +
     * 240) / 480 = 1 and scrollX 730 gives 2.
     */
    private void snapToNearestPage() {
        int whichPage = (getScrollX() + (getWidth() / 2)) / getWidth();
        smoothScrollToPage(whichPage);
    }

    /**
     * Direction of the last requested page change; computeScroll reads only its sign once the
     * animation ends.
     */
    private int pageDelta;

    private void smoothScrollToPage(int whichPage) {
        // pageDelta is recorded even when the call returns early because an animation is still
        // running.
        pageDelta = whichPage - currentPage;
        if (!scroller.isFinished()) {
            return;
        }
        // The duration is 2 ms per pixel: with 480 px pages, scrollX 700 and page 1, the distance
        // is 480 - 700 = -220 px over 440 ms.
        targetPage = Math.max(0, Math.min(whichPage, getChildCount() - 1));
        int newX = targetPage * getWidth() - getScrollX();
        scroller.startScroll(getScrollX(), 0, newX, 0, Math.abs(newX) * 2);
        invalidate();
    }

    /**
     * Jumps instantly (duration 0) to the view at viewIndex, measuring from the Scroller's current
     * X rather than getScrollX.
     */
    private void moveToPage(int viewIndex ,boolean dispath ) {
        currentPage = Math.max(0, Math.min(viewIndex , getChildCount() - 1));
        int newX =currentPage  * getWidth() - scroller.getCurrX();
        scroller.startScroll(scroller.getCurrX(), scroller.getCurrY(), newX, 0, 0);
        // When the target equals the current position no scroll change will fire, so
        // onScrollChanged is called directly to keep the indicator updated.
        if(newX == 0){
            onScrollChanged(scroller.getCurrX()+newX, scroller.getCurrY(),
                    scroller.getCurrX()+newX, scroller.getCurrY());
        }
        // With dispath true, as from computeScroll, the view invalidates directly; false posts the
        // invalidate.
        if(dispath){
            invalidate();
        }
        else{
            postInvalidate();
        }
    }

    /**
     * Moves the data-set observer from the old adapter to the new one, then selects index only if
     * the new adapter has items.
     */
    public void setAdapterAndSelection(Adapter adapter,int index) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(adapterObserver);
        }
        this.adapter = adapter;
        if (this.adapter != null) {
            adapterObserver = new AdapterChangeObserver();
            this.adapter.registerDataSetObserver(adapterObserver);
        }

        if (adapter != null && adapter.getCount() != 0) {
            setSelection(index);
        }
    }

    /**
     * Gets the page from the adapter and inserts it at the right end when isScrollRight, else at
     * the left end. When a view was passed in for reuse, the result is attached with
     * attachViewToParent; otherwise it goes through addViewInLayout. Views without layout params
     * get fill-parent width and wrap-content height.
     */
    private View obtainPageView( int newSelectedPosition, boolean isScrollRight,View recycledView) {
        View view = adapter.getView(newSelectedPosition, recycledView,
                this);
        boolean isRecycled = recycledView != null;
        // Layout params shouldn't be reset if view has been recycled
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new AbsListView.LayoutParams(LayoutParams.FILL_PARENT,
                    LayoutParams.WRAP_CONTENT, 0);
        }
        if (isRecycled) {
            attachViewToParent(view, isScrollRight ? -1 : 0, params);
        } else {
            addViewInLayout(view, isScrollRight ? -1 : 0, params, true);
        }
        return view;
    }

    /**
     * Rebuilds the attached window when the adapter reports a change.
     */
    class AdapterChangeObserver extends DataSetObserver {

        @Override
        public void onChanged() {
            // Tries to keep the selected page by matching the selected child against the adapter
            // items with equals; if no item matches, selectedPosition stays as it was.
            View currentlySelectedView = getChildAt(selectedViewIndex);
            if (currentlySelectedView != null) {
                for (int index = 0; index < adapter.getCount(); index++) {
                    if (currentlySelectedView.equals(adapter.getItem(index))) {
                        selectedPosition  = index;
                        break;
                    }
                }
            }
            // All views are discarded and new ones obtained without reuse. The window spans
            // sideBuffer pages on each side: with selectedPosition 2, sideBuffer 1 and 5 items it
            // holds positions 1, 2 and 3, and selectedViewIndex becomes 1. The scroll offset is
            // not moved here.
            viewQueue.clear();
            removeAllViewsInLayout();
            int newPosition = Math.max(0, selectedPosition  - sideBuffer);
            while (newPosition < Math.min(adapter.getCount(),
                    selectedPosition  + sideBuffer + 1)) {
                View v = obtainPageView(newPosition, true, null);
                viewQueue.addLast(v);
                if (newPosition ==selectedPosition) {
                    selectedViewIndex = viewQueue.size() - 1;
                }
                newPosition++;
            }
            requestLayout();
        }

        @Override
        public void onInvalidated() {
        }

    }

    /**
     * Adapter position of the selected page; package-private so SelectionRestorer can read it.
     */
    int selectedPosition ;
}
