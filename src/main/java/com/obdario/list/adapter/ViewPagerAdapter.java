/*
 * Supplies a fixed list of prebuilt views as ViewPager pages. instantiateItem adds the view at a
 * position to the container and returns that same view as the page key, and destroyItem removes
 * it. isViewFromObject can therefore match by identity, because the key and the view are one
 * object.
 */
package com.obdario.list.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter
{
	private List<View> views;
	public ViewPagerAdapter(List<View> views)
	{
		super();
		this.views = views;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView((View) object);
	}

	@Override
	public int getCount()
	{
		return views.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		((ViewPager) container).addView(views.get(position));
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return (view == object);
	}
}
