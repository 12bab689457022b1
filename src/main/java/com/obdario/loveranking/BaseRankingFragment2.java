/*
 * Builds the ranking screen layout once and keeps it across view recreations. The layout holds
 * both a pull-to-refresh list and a pull-to-refresh header grid, each wired to this fragment for
 * refresh and item clicks, and one is hidden according to the show_type argument read in onCreate.
 * Subclasses implement the callbacks and reach the views through getListView and getGridView,
 * which return null until onCreateView has run.
 */
package com.obdario.loveranking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.common.ImageLoaderInitializer;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshHeaderGridView;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.view.pager.AutoLoadFragment;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

/**
 * 排行榜顶层Fragment
 *
 */
public abstract class BaseRankingFragment2 extends AutoLoadFragment implements
		PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener {
	private PullToRefreshListView listView;
	private PullToRefreshHeaderGridView gridView;
	private View rootView;
	/**
	 * Layout choice from the arguments: 1 and 3 show only the list, 2 shows only the grid, and any
	 * other value leaves both visible.
	 */
	public int showType;
	protected LinearLayout authTopLayout;
	protected ImageView authImageView;
	protected TextView authTextView;
	protected ImageView authIconView;

	public PullToRefreshListView getListView() {
		return listView;
	}

	public PullToRefreshHeaderGridView getGridView() {
		return gridView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getArguments().getString("rankingTypeName");
		// Defaults to 1, the list-only layout, when the argument is absent.
		showType = getArguments().getInt("show_type", 1);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is cached in rootView, so a later onCreateView returns the same views
		// and listeners without inflating again.
		if (rootView == null) {
			this.rootView = inflater.inflate(R.layout.ptr_grid, container, false);
			authTopLayout = (LinearLayout) rootView.findViewById(R.id.ll_authentication_top);
			authImageView = (ImageView) rootView.findViewById(R.id.img_authentication);
			authTextView = (TextView) rootView.findViewById(R.id.tv_authentication);
			authIconView = (ImageView) rootView.findViewById(R.id.iv_icon);
			listView = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
			// With the image loader arguments false, true, loading continues during normal
			// scrolling and pauses only while the list is flung.
			listView.setOnScrollListener(new PauseOnScrollListener(ImageLoaderInitializer.imageLoader,
					false, true));
			listView.setOnRefreshListener(this);
			listView.setOnItemClickListener(this);

			gridView = (PullToRefreshHeaderGridView) rootView.findViewById(R.id.pull_refresh_grid);
			gridView.setOnScrollListener(new PauseOnScrollListener(ImageLoaderInitializer.imageLoader,
					false, true));
			gridView.setOnRefreshListener(this);
			gridView.setOnItemClickListener(this);
			if (showType == 1) {
				gridView.setVisibility(View.GONE);
			} else if (showType == 2) {
				listView.setVisibility(View.GONE);
			} else if(showType == 3) {
				gridView.setVisibility(View.GONE);
			}
		} else {
			// A view can have only one parent, so the cached root is detached from its old
			// container before being returned; otherwise adding it to the new one would fail.
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		return rootView;
	}


}
