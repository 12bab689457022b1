/*
 * Base for the live tabs: it builds one root view per fragment and keeps it, a pull-to-refresh
 * list for hot and follow or a pull-to-refresh grid for any other tab name. tabName comes from the
 * KEY_LIVE_NAME argument in onCreate, so arguments must be set before the fragment is created. On
 * later onCreateView calls, the kept view is detached from its old parent and returned again, so
 * the same widgets and their state survive view recreation. Subclasses reach the list or grid
 * through getListView and getGridView, which return null for the layout this tab does not use.
 */
package com.obdario.live.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshGridView;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.view.pager.AutoLoadFragment;

import java.lang.ref.WeakReference;

/**
 * 直播列表，热门、新秀、关注
 */
public abstract class LiveFragmentBase extends AutoLoadFragment implements PullToRefreshBase.OnPullRefreshListener {

	/**
	 * 列表对象弱引用
	 */
	private WeakReference<PullToRefreshListView> listViewRef;
	/**
	 * Set only for tabs that take the grid layout; stays null for hot and follow.
	 */
	private WeakReference<PullToRefreshGridView> gridViewRef;
	/**
	 * 无数据布局
	 */
	protected RelativeLayout emptyLayout;
	/**
	 * The empty-state views are looked up from whichever layout this tab inflated.
	 */
	public TextView reloadText;
	public ImageView emptyIcon;
	public TextView emptyText;
	/**
	 * 当前页Tab名称
	 */
	public String tabName;
	/**
	 * Root views kept across onCreateView calls; only one of the two is set, chosen by tabName.
	 */
	private View hotFollowView;
	private View newView;

	protected PullToRefreshListView getListView(){
		// Returns null for grid tabs and before the first onCreateView.
		return listViewRef == null ? null : listViewRef.get();
	}

	protected PullToRefreshGridView getGridView(){
		// Returns null for hot and follow tabs and before the first onCreateView.
		return gridViewRef == null ? null : gridViewRef.get();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Throws if the fragment was created without an arguments bundle.
		tabName = getArguments().getString("KEY_LIVE_NAME");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Any other tab name, including null, takes the grid branch.
		if ("hot".equals(tabName) || "follow".equals(tabName)) {
			
			if (hotFollowView == null){
				hotFollowView = inflater.inflate(R.layout.fragment_live_hot_follow, container, false);
				PullToRefreshListView pullToRefreshListView = (PullToRefreshListView) hotFollowView.findViewById(R.id.plv_live);
				listViewRef = new WeakReference<PullToRefreshListView>(pullToRefreshListView);
				emptyLayout = (RelativeLayout) hotFollowView.findViewById(R.id.rel_live_list_empty);
				reloadText = (TextView) hotFollowView.findViewById(R.id.tv_reload);
				emptyIcon = (ImageView) hotFollowView.findViewById(R.id.iv_msg_empty);
				emptyText = (TextView) hotFollowView.findViewById(R.id.tv_msg_empty);
			} else {
				// A reused view may still be attached to its old container; removing it lets the
				// framework add it again without an already-has-parent error.
				ViewGroup parent = (ViewGroup) hotFollowView.getParent();
				if (parent != null){
					parent.removeView(hotFollowView);
				}
			}
			return hotFollowView;
		} else {
			if (newView == null){
				newView = inflater.inflate(R.layout.fragment_live_new, container, false);
				PullToRefreshGridView pullToRefreshGridView = (PullToRefreshGridView) newView.findViewById(R.id.pgv_live);
				gridViewRef = new WeakReference<PullToRefreshGridView>(pullToRefreshGridView);
				emptyLayout = (RelativeLayout) newView.findViewById(R.id.rel_live_list_empty);
				reloadText = (TextView) newView.findViewById(R.id.tv_reload);
				emptyIcon = (ImageView) newView.findViewById(R.id.iv_msg_empty);
				emptyText = (TextView) newView.findViewById(R.id.tv_msg_empty);
			} else {
				ViewGroup parent = (ViewGroup) newView.getParent();
				if (parent != null){
					parent.removeView(newView);
				}
			}
			return newView;
		}
	}
}
