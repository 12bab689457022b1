/*
 * The FragmentStatePagerAdapter counterpart of the data-driven pager adapter. It keeps a data list
 * and a parallel list of fragments, one built by createFragment for each item. setData first
 * removes the old fragments that are still added, then replaces the data, treating null as an
 * empty list, and rebuilds one fragment per item. Count, items and titles are read by position
 * from these lists.
 */
package com.obdario.view.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class DataStatePagerAdapter<DATA> extends FragmentStatePagerAdapter {
	private List<Fragment> fragments;
	private FragmentManager mFragmentManager;
	protected FragmentActivity activity;

	private List<DATA> data;

	public DataStatePagerAdapter(FragmentActivity activity) {
		super(activity.getSupportFragmentManager());
		this.activity = activity;
		this.mFragmentManager = activity.getSupportFragmentManager();
		data = new ArrayList<DATA>();
		fragments = new ArrayList<Fragment>();
	}

	public void setData(List<DATA> list) {
		for (Fragment frag : fragments) {
			if (frag.isAdded()) {
				mFragmentManager.beginTransaction().remove(frag).commitAllowingStateLoss();
			}
		}
		fragments.clear();
		if (list == null) {
			data = new ArrayList<DATA>();
		} else {
			data = list;
			// Fragments are built in order, so fragments.get(i) matches data.get(i). getItem and
			// getPageTitle rely on this.
			for (int position = 0; position < data.size(); position++) {
				fragments.add(createFragment(position, data.get(position)));
			}
		}
	}

	@Override
	public final int getCount() {
		return data.size();
	}

	@Override
	public final Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public final CharSequence getPageTitle(int position) {
		return getTitle(position, data.get(position));
	}

	public abstract CharSequence getTitle(int position, DATA data);

	/**
	 * <font color='red'>Override the method to create Fragment</font>
	 */
	public abstract Fragment createFragment(int position, DATA data);
}
