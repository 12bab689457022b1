/*
 * Shared base for live user ranking lists. On create it reads the ranking type name from the
 * arguments. On view creation it inflates a pull-to-refresh list, registers itself as the list's
 * refresh and item-click listener, and keeps a weak reference that subclasses reach through
 * getListView. Subclasses supply the refresh and click handlers that the two interfaces declare.
 */
package com.obdario.live.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalreren.R;
import com.obdario.common.ImageLoaderInitializer;
import com.obdario.common.view.BaseFragment;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.lang.ref.WeakReference;

/**   
 * @Description:	直播用户排行列表的公用部分
 */
public abstract class LiveUserOrderFragment2 extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {
    protected String orderTypeName;
    /**
     * Weak, so this field alone does not keep the list view alive after its view is torn down.
     */
    private WeakReference<PullToRefreshListView> listRef;






    protected PullToRefreshListView getListView(){
        // Gives null before onCreateView has run, or once the list view has been collected.
        return null == listRef?null:listRef.get();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 取得排行榜类型 Type 值
        Bundle data = getArguments();
        // Arguments must be set before the fragment is created; if the key is absent, the type
        // name is null.
        orderTypeName = data.getString("liveOrderTypeName");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ptr_live_userorderlist, container, false);

        PullToRefreshListView listView = (PullToRefreshListView) rootView.findViewById(R.id.pull_user_list);
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoaderInitializer.imageLoader, false,
                true));
        // 设置下拉刷新时的操作
        listView.setOnRefreshListener(this);

        listView.setOnItemClickListener(this);

        listRef = new WeakReference<>(listView);
        return rootView;
    }
}
