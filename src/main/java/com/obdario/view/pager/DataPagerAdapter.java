/*
 * A FragmentPagerAdapter whose pages come from a list of data items, with one fragment per item
 * built up front by the subclass. setData removes the old fragments from the fragment manager,
 * then calls createFragment for every item. getCount, getItem and getPageTitle read the current
 * data and fragment lists by position. Subclasses supply createFragment and getTitle.
 */
package com.obdario.view.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class DataPagerAdapter<DATA> extends FragmentPagerAdapter {
	private List<Fragment> fragments;
	private FragmentManager mFragmentManager;
	protected FragmentActivity activity;
	
	private List<DATA> data;

	public DataPagerAdapter(FragmentActivity activity) {
		super(activity.getSupportFragmentManager());
		this.activity = activity;
		this.mFragmentManager = activity.getSupportFragmentManager();
		data = new ArrayList<DATA>();
		fragments = new ArrayList<Fragment>();
	}

	public DataPagerAdapter(FragmentActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
		this.mFragmentManager = fm;
		data = new ArrayList<DATA>();
		fragments = new ArrayList<Fragment>();
	}

	public DATA getData(int position) {
		return data.get(position);
	}

	public void setData(List<DATA> list) {
		// Only fragments that are still added are removed. commitAllowingStateLoss lets this run
		// even after the activity has saved its state.
		for (Fragment frag : fragments) {
			if(frag.isAdded()){
				mFragmentManager.beginTransaction().remove(frag).commitAllowingStateLoss();
			}
		}
		fragments.clear();
		// A null list becomes an empty one, so getCount returns 0 instead of throwing.
		if (list == null) {
			data = new ArrayList<DATA>();
		} else {
			// The caller's list is kept as is. The fragment list matches it in length only while
			// the list is not changed outside setData.
			data = list;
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
		// Returns the prebuilt fragment. The position must be below the size given to the last
		// setData.
		return fragments.get(position);
	}

	public void onPositionChanged(int position) {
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
