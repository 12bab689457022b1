/*
 * Abstract base fragment that inflates the pull-to-refresh list layout and sends the list's
 * scroll, refresh and item-click callbacks to the subclass. It also keeps handles to the list and
 * to the refreshable root view. Subclasses supply the refresh and item-click handlers. getListView
 * and getRefreshRoot return null until onCreateView has run.
 */
package com.obdario.dynamic.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalreren.R;
import com.obdario.common.ImageLoaderInitializer;
import com.obdario.common.view.RefreshableView;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.view.pager.AutoLoadFragment;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.lang.ref.WeakReference;

public abstract class BaseBlogListFragment extends AutoLoadFragment implements PullToRefreshBase.OnPullRefreshListener<ListView>, AdapterView.OnItemClickListener {
	/**
	 * Held weakly so the fragment does not keep the list alive by itself; getListView returns null
	 * before onCreateView and after the referent has been cleared.
	 */
	private WeakReference<PullToRefreshListView> listViewRef;
	protected PullToRefreshListView getListView() {
		return listViewRef != null ? listViewRef.get() : null;
	}

	private RefreshableView refreshRoot;
	
	public RefreshableView getRefreshRoot() {
		return refreshRoot;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ptr_dynamic_list, container, false);
		PullToRefreshListView listView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
		// Image loading keeps running during touch scrolling but pauses during a fling
		// (pauseOnScroll false, pauseOnFling true).
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoaderInitializer.imageLoader, false, true));
		// The fragment itself is both the refresh and the click listener, so pulls and row taps
		// reach the subclass's implementations.
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
		refreshRoot = (RefreshableView) view.findViewById(R.id.refresh_root_dynamic);
		listViewRef = new WeakReference<PullToRefreshListView>(listView);

		return view;
	}


}
