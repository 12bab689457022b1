/*
 * Base fragment for ranking lists. It reads rankingTypeName from its arguments and inflates a
 * pull-to-refresh list layout once, then reuses it when the fragment's view is recreated. It
 * registers itself as the list's refresh and item-click listener, so subclasses supply those
 * callbacks. Image loading pauses during flings.
 */
package com.obdario.loveranking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.common.ImageLoaderInitializer;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.view.pager.AutoLoadFragment;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

/**
 * 排行榜数据加载
 */
public abstract class BaseRankingFragment extends AutoLoadFragment implements PullToRefreshBase.OnPullRefreshListener<ListView>,AdapterView.OnItemClickListener {
    /**
     * Cached so onCreateView returns the same view hierarchy on later calls.
     */
    private View rootView;
    private PullToRefreshListView listView;
    protected String rankingTypeName;

    public PullToRefreshListView getListView() {
        return listView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Arguments must be set before the fragment is created; otherwise getArguments() returns
        // null and this line throws.
        rankingTypeName = bundle.getString("rankingTypeName");
    }

    @SuppressWarnings({ "unchecked", "deprecation" })
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list and listeners are set up only on first creation; later calls reuse the cached
        // tree.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.ptr_list, container, false);
            LinearLayout ll_authentication_top = (LinearLayout) rootView.findViewById(R.id.ll_authentication_top);
            ImageView img_authentication = (ImageView) rootView.findViewById(R.id.img_authentication);
            TextView tv_authentication = (TextView) rootView.findViewById(R.id.tv_authentication);
            listView = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
            // With pauseOnScroll false and pauseOnFling true, images keep loading during a normal
            // scroll and pause only during a fling.
            listView.setOnScrollListener(new PauseOnScrollListener(ImageLoaderInitializer.imageLoader,false,true));
            listView.setOnRefreshListener(this);
            listView.setOnItemClickListener(this);
        } else {
            // A view can have only one parent, so the cached root is detached from its old
            // container before being returned for reattachment.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

}
