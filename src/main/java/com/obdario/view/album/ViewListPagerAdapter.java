/*
 * Pages a fixed list of prebuilt views, adding each to the pager on demand and removing it on
 * destroy, with the view itself as the page key. The default getItemPosition is kept, so
 * notifyDataSetChanged leaves pages already created in place.
 */
package com.obdario.view.album;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.obdario.view.BaseActivity;

import java.util.List;

public class ViewListPagerAdapter extends PagerAdapter {
	private List<View> pages;

	public ViewListPagerAdapter(List<View> pages, BaseActivity parent) {
		this.pages = pages;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		((ViewPager) container).addView(pages.get(position));
		return pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
