package com.jalreren.views.rank;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalreren.views.rank.entitys.RankingListType;
import com.jalreren.views.rank.fragments.OnlineListFragment;
import com.jalreren.views.rank.fragments.RankingListFragment;
import com.jalreren.widgets.pager.BasePagerFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行页: 每个类型一页. 有随机聊天或筛选的类型用 OnlineListFragment, 其余用 RankingListFragment;
 * 第一页马上加载, 其余显示时再加载. 已建的页面按位置保存.
 */
public class RankingPagerAdapter extends FragmentPagerAdapter {
	FragmentActivity activity;
	List<RankingListType> typeList = new ArrayList<RankingListType>();
	final ArrayList<Fragment> fragments = new ArrayList<Fragment>();

	public RankingPagerAdapter(FragmentActivity activity) {
		super(activity.getSupportFragmentManager());
		this.activity = activity;
	}

	public void setTypeList(List<RankingListType> typeList) {
		this.typeList = typeList;
		fragments.clear();
	}

	@Override
	public Fragment getItem(int position) {
		while (fragments.size() <= position) fragments.add(null);
		Fragment fragment = fragments.get(position);
		if (fragment == null) {
			RankingListType type = typeList.get(position);
			Bundle args = new Bundle();
			args.putSerializable(RankingListFragment.KEY_RANKING_TYPE, type);
			boolean online = "1".equals(type.getShowrandchat()) || "1".equals(type.getShowfilter());
			fragment = BasePagerFragment.newInstance(activity, online ? OnlineListFragment.class : RankingListFragment.class,
					args, position == 0);
			fragments.set(position, fragment);
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return typeList.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return typeList.get(position).getTitle();
	}
}
