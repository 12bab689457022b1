package com.obdario.common.view.CardSlideView.vertical;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * The pager under VerticalViewPager: a ViewPager that takes a ViewPagerAdapter, whose
 * notifyDataSetChanged refreshes the pages.
 */
public class SlideControlViewPager extends ViewPager {

    public SlideControlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(final ViewPagerAdapter adapter) {
        final PagerAdapter pages = new PagerAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return adapter.isViewFromObject(view, object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                return adapter.instantiateItemInGroup(container, position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                adapter.destroyItemInGroup(container, position, object);
            }

            @Override
            public int getItemPosition(Object object) {
                return adapter.getItemPosition(object);
            }
        };
        adapter.setObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                pages.notifyDataSetChanged();
            }
        });
        setAdapter(pages);
    }
}
