package com.cysabex.control;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import com.jalreren.widgets.pager.BasePagerFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 礼物类型的分页: 每个类型一页 GiftGridFragment, 页标题为类型名. 每个位置的 Fragment 只建一次 (FragmentManager
 * 按位置保留它们, 重设类型列表后重新创建).
 */
class GiftTypePagerAdapter extends FragmentPagerAdapter {
	final MultiGiftControl control;
	final FragmentActivity activity;
	private List<Map<String, String>> typeList = new ArrayList<Map<String, String>>();
	private final SparseArray<Fragment> pages = new SparseArray<Fragment>();
	private long itemIdBase = 0;

	GiftTypePagerAdapter(MultiGiftControl control, FragmentActivity activity) {
		super(activity.getSupportFragmentManager());
		this.control = control;
		this.activity = activity;
	}

	public void setTypeList(List<Map<String, String>> typeList) {
		itemIdBase += this.typeList.size();
		pages.clear();
		this.typeList = typeList;
		notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position) {
		return itemIdBase + position;
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public int getCount() {
		return typeList.size();
	}

	@Override
	public Fragment getItem(int position) {
		Fragment page = pages.get(position);
		if (page == null) {
			Bundle args = new Bundle();
			args.putString(MultiGiftControl.GiftGridFragment.KEY_GIFT_TYPE, typeList.get(position).get("type"));
			// 第一页一创建就加载, 其余页在第一次显示时加载.
			page = BasePagerFragment.newInstance(activity, MultiGiftControl.GiftGridFragment.class, args, position == 0);
			((MultiGiftControl.GiftGridFragment) page).setOnItemClickListener(control);
			pages.put(position, page);
		}
		return page;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return typeList.get(position).get("name");
	}
}
