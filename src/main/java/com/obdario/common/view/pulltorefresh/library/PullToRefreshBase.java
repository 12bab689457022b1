package com.obdario.common.view.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical layout around a scrollable view: pulling it down from its top (or up from its end)
 * past the height of the loading bar starts a refresh and tells the listener.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which ends may be pulled. */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /** The last row of the list came into view. */
    public interface OnLastItemVisibleListener {
        default void onLastItemVisible() {
        }
    }

    /** A last-row listener by which a screen loads its next page. */
    public interface OnLoadMoreListener extends OnLastItemVisibleListener {
    }

    /** A refresh from either end; as a last-row listener it loads more through onRefresh(). */
    public interface OnRefreshListener<V extends View> extends OnLastItemVisibleListener {
        default void onRefresh(PullToRefreshBase<V> refreshView) {
            onRefresh();
        }

        default void onRefresh() {
        }

        @Override
        default void onLastItemVisible() {
            onRefresh();
        }
    }

    /**
     * A pull from the start (onPullDownToRefresh) or from the end (onPullUpToRefresh); the pull
     * listeners below extend it.
     */
    public interface OnPullRefreshListener<V extends View> {
        default void onPullDownToRefresh(PullToRefreshBase<V> refreshView) {
        }

        default void onPullUpToRefresh(PullToRefreshBase<V> refreshView) {
        }
    }

    public interface OnRefreshListener2<V extends View> extends OnPullRefreshListener<V> {
    }

    public interface OnPullListener<V extends View> extends OnRefreshListener2<V> {
    }

    public interface OnPullDownUpListener<V extends View> extends OnPullRefreshListener<V> {
    }

    /** The texts of the loading bars. */
    public interface ILoadingLayout {
        void setLastUpdatedLabel(CharSequence label);
    }

    private static final float FRICTION = 2.0f;

    T mRefreshableView;
    private Mode mMode = Mode.PULL_FROM_START;
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    private boolean mRefreshing;
    private final TextView mHeader;
    private final TextView mFooter;
    private CharSequence mLastUpdated = "";
    private final int mTouchSlop;
    private final int mBarHeight;
    private float mInitialY;
    private float mLastY;
    private boolean mIsBeingDragged;

    private OnRefreshListener<T> mOnRefreshListener;
    private OnPullRefreshListener<T> mOnRefreshListener2;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mBarHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        mHeader = createBar(context);
        mFooter = createBar(context);
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, mBarHeight));
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, mBarHeight));
        mHeader.setVisibility(GONE);
        mFooter.setVisibility(GONE);
    }

    private TextView createBar(Context context) {
        TextView bar = new TextView(context);
        bar.setGravity(Gravity.CENTER);
        return bar;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the view shows its first row at the top. */
    protected abstract boolean isReadyForPullStart();

    /** True when the view shows its last row at the bottom. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final Mode getMode() {
        return mMode;
    }

    public final Mode getCurrentMode() {
        return mCurrentMode;
    }

    public final void setMode(Mode mode) {
        if (mode != mMode) {
            mMode = mode;
            mCurrentMode = mode == Mode.PULL_FROM_END ? Mode.PULL_FROM_END : Mode.PULL_FROM_START;
        }
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    public ILoadingLayout getLoadingLayoutProxy() {
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                mLastUpdated = label == null ? "" : label;
            }
        };
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    public final void setOnRefreshListener(OnPullRefreshListener<T> listener) {
        mOnRefreshListener2 = listener;
    }

    /** Shows the loading bar of the current end and calls the listener. */
    public final void setRefreshing() {
        setRefreshing(true);
    }

    public final void setRefreshing(boolean doScroll) {
        if (!mRefreshing) {
            mRefreshing = true;
            TextView bar = mCurrentMode == Mode.PULL_FROM_END ? mFooter : mHeader;
            bar.setText(mLastUpdated.length() > 0 ? "正在刷新...\n" + mLastUpdated : "正在刷新...");
            bar.setVisibility(VISIBLE);
            callRefreshListener();
        }
    }

    /** Hides the loading bars once the data has arrived. */
    public final void onRefreshComplete() {
        mRefreshing = false;
        mHeader.setVisibility(GONE);
        mFooter.setVisibility(GONE);
        scrollTo(0, 0);
    }

    public final void refresh() {
        setRefreshing();
    }

    private void callRefreshListener() {
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        }
        if (mOnRefreshListener2 != null) {
            if (mCurrentMode == Mode.PULL_FROM_START) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = mLastY = event.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mInitialY;
                if (dy > mTouchSlop && mMode.permitsStart() && isReadyForPullStart()) {
                    mCurrentMode = Mode.PULL_FROM_START;
                    mIsBeingDragged = true;
                } else if (-dy > mTouchSlop && mMode.permitsEnd() && isReadyForPullEnd()) {
                    mCurrentMode = Mode.PULL_FROM_END;
                    mIsBeingDragged = true;
                }
                mLastY = event.getY();
                break;
            default:
                mIsBeingDragged = false;
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mIsBeingDragged || onInterceptTouchEvent(event)) {
                    mLastY = event.getY();
                    int offset = Math.round((mInitialY - mLastY) / FRICTION);
                    boolean start = mCurrentMode == Mode.PULL_FROM_START;
                    offset = start ? Math.min(0, offset) : Math.max(0, offset);
                    scrollTo(0, offset);
                    TextView bar = start ? mHeader : mFooter;
                    bar.setVisibility(VISIBLE);
                    bar.setText(Math.abs(offset) >= mBarHeight ? "松开刷新" : (start ? "下拉刷新" : "上拉加载更多"));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    if (Math.abs(getScrollY()) >= mBarHeight) {
                        scrollTo(0, 0);
                        setRefreshing(true);
                    } else {
                        onRefreshComplete();
                    }
                    return true;
                }
                break;
        }
        return false;
    }
}
