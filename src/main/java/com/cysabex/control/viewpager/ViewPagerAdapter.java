/*
 * Serves BasePage views to a ViewPager and passes activity lifecycle calls to every page in
 * insertion order. With looping on, the pager sees a large fixed count, and getRealIndex folds
 * each position back onto the page list so the pages repeat in both directions. Views are reused
 * rather than recreated: destroyItem keeps them, and instantiateItem moves a view into the pager
 * from any earlier parent.
 */
package com.cysabex.control.viewpager;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

	public final static int BASE_INDEX = 100000;

	protected final List<BasePage> pages = new ArrayList<BasePage>();
	protected boolean loopEnabled = false;

	// 添加界面到ViewPager
	public void add(BasePage paramPage) {
		pages.add(paramPage);
	}

	// 获取下标
	public int getRealIndex(int paramIndex) {
		// With three pages and looping on, position 100004 becomes 4 % 3 = 1. Position 99999
		// becomes -1 % 3 = -1, which is shifted to 2. With looping off, or with no pages, the
		// index is returned unchanged.
		int i = paramIndex;
		if (loopEnabled && pages.size() > 0) {
			i -= BASE_INDEX;
			i %= pages.size();
			if (i < 0) {

				i += pages.size();
			}
		}
		return i;
	}

	// 获取当前界面
	public BasePage getPage(int paramIndex) {
		return pages.size() <= 0 ? null : pages.get(getRealIndex(paramIndex));
	}

	public void setLoopEnable(boolean paramFlag) {
		loopEnabled = paramFlag;
	}

	@Override
	public boolean isViewFromObject(View paramView, Object paramObj) {
		return paramView == paramObj;
	}

	// 获取当前界面总数
	@Override
	public int getCount() {
		// Looping reports 2 * BASE_INDEX = 200000 positions, so starting near BASE_INDEX leaves
		// room to scroll either way. An empty list reports 0 in both modes.
		return !loopEnabled ? pages.size() : pages.size() <= 0 ? 0 : 2 * BASE_INDEX;
	}

	// 不移除界面
	@Override
	public void destroyItem(ViewGroup paramViewGroup, int paramIndex, Object paramObj) {

	}

	// 实例化界面
	@Override
	public Object instantiateItem(ViewGroup paramViewGroup, int paramIndex) {
		View localView = getPage(paramIndex).getView();
		if (localView == null) {
			return null;
		}
		// A view can have only one parent, so it is detached from any earlier one before being
		// added at index 0.
		ViewGroup localViewGroup = (ViewGroup) localView.getParent();
		if (localViewGroup != null)
			localViewGroup.removeView(localView);
		paramViewGroup.addView(localView, 0);
		return localView;
	}

	// 页面宽度比例
	@Override
	public float getPageWidth(int paramIndex) {
		return 1.0F;
	}

	/*********************** 生命周期 ************************/
	public void onCreate() {
		// Pages are created in the order they were added.
		Iterator<BasePage> localIterator = pages.iterator();
		while (true) {
			if (!(localIterator.hasNext()))
				return;
			BasePage p = localIterator.next();
			p.onCreate();
		}

	}

	public void onDestroy() {
		Iterator<BasePage> localIterator = pages.iterator();
		while (true) {
			if (!localIterator.hasNext()) {
				return;
			}
			BasePage p = localIterator.next();
			p.onDestroy();
		}
	}

	public void onActivityResult(int paramRequestCode, int paramResultCode, Intent paramData) {
		Iterator<BasePage> localIterator = pages.iterator();
		while (true) {
			if (!localIterator.hasNext()) {
				return;
			}
			BasePage p = localIterator.next();
			p.onActivityResult(paramRequestCode, paramResultCode, paramData);
		}
	}

	public void onFinish() {
		Iterator<BasePage> localIterator = pages.iterator();
		while (true) {
			if (!(localIterator.hasNext()))
				return;
			BasePage p = localIterator.next();
			p.onFinish();
		}

	}
}
