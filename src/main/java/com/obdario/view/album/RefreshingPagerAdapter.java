/*
 * Pages a fixed list of prebuilt views, adding each to the pager when asked and removing it on
 * destroy, with the view itself serving as the page key. Returning POSITION_NONE makes the pager
 * drop and re-add every page on each notifyDataSetChanged, so content changes show at once.
 */
package com.obdario.view.album;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.obdario.view.BaseActivity;

import java.util.List;

public class RefreshingPagerAdapter extends PagerAdapter {
	private List<View> pages;

	public RefreshingPagerAdapter(List<View> pages, BaseActivity parent) {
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
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
