/*
 * Shows the sub-rankings of one parent ranking type as swipeable tabs. onCreate reads the parent
 * from the argument bundle, copies its sub-rank list and builds the pager adapter once.
 * onCreateView inflates the layout only the first time and afterwards returns the same view.
 * loadData passes a visibility notice to the fragment on the current tab, and each tab's fragment
 * class is chosen from the ranking name.
 */
package com.obdario.loveranking;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalreren.R;
import com.obdario.common.view.viewpagerindicator.TabPageIndicator;
import com.obdario.ranking.entity.RankingListType;
import com.obdario.view.pager.AutoLoadFragment;
import com.obdario.view.pager.DataPagerAdapter;
import com.obdario.view.pager.FragmentPageChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 子榜单页面，每个子榜单对应一个标签页
 */
public class SubRankFragment extends AutoLoadFragment {

    /**
     * Filled once in onCreate and shared with the adapter through setData; stays empty when the
     * parent is missing or has no sub-ranks.
     */
    private List<RankingListType> rankingTypes = new ArrayList<>();
    private RankingPagerAdapter adapter;
    private ViewPager viewPager;
    private TabPageIndicator indicator;

    /**
     * Cached root view, kept across view recreation so the pager, indicator and listener are wired
     * only once.
     */
    private View rootView;

    @Override
    public void loadData(boolean showLoadingDialog, boolean flag) {
        // With no sub-ranks the pager has no page to ask for, so nothing is notified.
        if (rankingTypes.isEmpty())
            return;
        Fragment subFragment = adapter.getItem(viewPager.getCurrentItem());
        // Only a page that is already resumed receives notifyVisible; the cast expects every page
        // fragment to be an AutoLoadFragment.
        if (subFragment.isResumed()) {
            ((AutoLoadFragment) subFragment).notifyVisible(flag);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RankingListType parent = (RankingListType) getArguments().getSerializable("rankingType");
        if (null != parent) {
            List<RankingListType> list = parent.getSubrank();
            if (null != list && !list.isEmpty())
                rankingTypes.addAll(list);
        }
        // getChildFragmentManager keeps the page fragments nested under this fragment rather than
        // under the activity.
        adapter = new RankingPagerAdapter(getActivity(), getChildFragmentManager());
        adapter.setData(rankingTypes);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_sub_rank, container, false);
            view = rootView;
            viewPager = (ViewPager) rootView.findViewById(R.id.pager);
            viewPager.setAdapter(adapter);
            indicator = (TabPageIndicator) rootView.findViewById(R.id.indicator);
            indicator.setViewPager(viewPager);
            indicator.setOnPageChangeListener(new FragmentPageChangeListener(adapter));
        } else {
            // A reused root may still be attached to the container of an earlier view; detaching
            // it first avoids the framework's error on adding a view that already has a parent.
            ViewGroup vg = (ViewGroup) rootView.getParent();
            if (null != vg)
                vg.removeView(rootView);
            view = rootView;
        }
        return view;
    }

    private static class RankingPagerAdapter extends DataPagerAdapter<RankingListType> {

        public RankingPagerAdapter(FragmentActivity a, FragmentManager fragmentManager) {
            super(a, fragmentManager);
        }

        @Override
        public Fragment createFragment(int index, RankingListType item) {
            Bundle b = new Bundle();
            String s = item.getName();
            b.putString("rankingTypeName", s);
            // Names beginning with "love", e.g. "loveWeek", get LoveRankingListFragment; any other
            // name gets RankingListFragment. Only index 0 passes true to newInstance.
            Class c = s.startsWith("love") ? LoveRankingListFragment.class : RankingListFragment.class;
            return AutoLoadFragment.newInstance(activity, c, b, index == 0);
        }

        @Override
        public CharSequence getTitle(int index, RankingListType item) {
            return item.getTitle();
        }

    }

}
