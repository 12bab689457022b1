/*
 * Shows ranking categories as tabs over a ViewPager. onCreate reads the category list as JSON from
 * the dynamiclist_type preference and hands it to RankingPagerAdapter. The adapter creates a
 * DynamicListFragment for a category without subranks or a RankingPagerFragment for one with them.
 * The root view is inflated once and reattached on later onCreateView calls. When loadData reports
 * the fragment visible, a receiver for DYNAMIC_MAINTAB_NEW_RED_ACTION is registered on the
 * activity, and onDestroy unregisters it.
 */
package com.obdario.live.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalreren.R;
import com.obdario.common.ImageLoaderInitializer;
import com.obdario.common.util.AppUtils;
import com.obdario.common.view.viewpagerindicator.TabPageIndicator;
import com.obdario.action.ActionConstants;
import com.obdario.dynamic.list.DynamicListFragment;
import com.obdario.dynamic.list.RankingPagerFragment;
import com.obdario.ranking.entity.RankingListType;
import com.obdario.view.pager.AutoLoadFragment;
import com.obdario.view.pager.DataPagerAdapter;
import com.obdario.view.pager.FragmentPageChangeListener;

import java.util.ArrayList;
import java.util.List;

public class RankingFragment extends AutoLoadFragment {

	private View rootView;
	private ViewPager viewPager;
	TabPageIndicator tabIndicator;
	private List<RankingListType> rankingTypes = new ArrayList<RankingListType>();
	private RankingPagerAdapter pagerAdapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String json = AppUtils.getStringPreference("dynamiclist_type", "");
		// Gson returns null for an empty string, so with no stored preference rankingTypes becomes
		// null.
		rankingTypes = ImageLoaderInitializer.gson.fromJson(json, new RankingListTypeToken(this).getType());

		pagerAdapter = new RankingPagerAdapter(getActivity());
		pagerAdapter.setData(rankingTypes);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A kept root view is detached from its previous parent before being returned again,
		// otherwise adding it would fail.
		if (null != rootView) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (null != parent) {
				parent.removeView(rootView);
			}
		} else {

			rootView = inflater.inflate(R.layout.fragment_sub_dynamic, container, false);
			viewPager = (ViewPager) rootView.findViewById(R.id.pager_dynamic);
			viewPager.setAdapter(pagerAdapter);
			
			tabIndicator = (TabPageIndicator) rootView.findViewById(R.id.indicator_dynamic);
			tabIndicator.setViewPager(viewPager);
			// Page changes reach FragmentPageChangeListener through the indicator, built with the
			// same adapter that backs the pager.
			tabIndicator.setOnPageChangeListener(new FragmentPageChangeListener(pagerAdapter));
			tabIndicator.notifyDataSetChanged();
		}
		return rootView;
	}
	
	private BroadcastReceiver receiver = new RankingTabReceiver(this);
	/**
	 * Set on registration so onDestroy unregisters only a receiver that was registered, and clears
	 * it first.
	 */
	private boolean receiverRegistered;
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (receiverRegistered) {
			receiverRegistered = false;
			getActivity().unregisterReceiver(receiver);
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	@Override
	public void loadData(boolean visibleToUser, boolean firstLoad) {
		// Registers only when visibleToUser is true; firstLoad is not consulted.
		if(visibleToUser){
			IntentFilter filter = new IntentFilter();
			filter.addAction(ActionConstants.DYNAMIC_MAINTAB_NEW_RED_ACTION);
			getActivity().registerReceiver(receiver, filter);
			receiverRegistered = true;
		}
	}
	
	/**
	 * Static, so it holds no reference to the fragment; maps each RankingListType to a page and a
	 * tab title.
	 */
	private static class RankingPagerAdapter extends DataPagerAdapter<RankingListType>{
		
		public RankingPagerAdapter(FragmentActivity activity) {
			super(activity);
		}

		@Override
		public Fragment createFragment(int position, RankingListType data) {
			Bundle bundle = new Bundle();
			Fragment fragment = null;
			List<RankingListType> children = data.getSubrank();
			// A null or empty subrank list makes a page keyed by the type's name; otherwise the
			// whole serializable type goes under key_dynamic_type. Only position 0 passes true to
			// newInstance.
			if (children ==  null || children.isEmpty()) {
				bundle.putString("dynamicTypeName", data.getName());
				fragment = AutoLoadFragment.newInstance(activity, DynamicListFragment.class, bundle, position == 0);
			} else {
				bundle.putSerializable("key_dynamic_type", data);
				fragment = AutoLoadFragment.newInstance(activity, RankingPagerFragment.class, bundle, position == 0);
			}			
			return fragment;
		}

		@Override
		public CharSequence getTitle(int position, RankingListType data) {
			return data.getTitle();
		}
		
	}
	
}
