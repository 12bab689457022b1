package com.obdario.common.view.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * A ListView with pull to refresh. The static states are set by the screens before they end a
 * refresh (2: rows came, 1: none came or the request failed); nothing reads them.
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public static int refreshResult;
    public static int refreshState;
    public static int loadState;
    public static int loadResult;
    public static int loadMoreState;
    public static int refreshCompleteType;
    public static int headLoadingState;

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs);
        listView.setId(android.R.id.list);
        // The pull-down loading layout sits in the list's first header (not selectable), so the
        // screens' own headers and rows come after it (FamilyInfoClickListener counts on it).
        listView.addHeaderView(new FrameLayout(context), null, false);
        return listView;
    }
}
