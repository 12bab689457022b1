/*
 * Shows ranking sub-types as tabs, each page a DynamicListFragment whose "dynamicTypeName" is the
 * sub-type's name. onCreate reads the RankingListType from the "key_dynamic_type" argument and
 * gives its subrank list to the pager adapter, and onCreateView links the pager to the tab
 * indicator. loadData passes visibility on to the current page only when that child is resumed.
 */
package com.obdario.dynamic.list;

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

public class RankingPagerFragment extends AutoLoadFragment {

    private TabPageIndicator tabIndicator;
    private ViewPager viewPager;

    /**
     * Filled once in onCreate; an empty list makes loadData return at once.
     */
    private List<RankingListType> rankingTypes = new ArrayList<RankingListType>();

    private RankingPagerAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needs a non-null arguments Bundle; a missing or null type object gives an empty pager.
        Bundle args = getArguments();
        RankingListType typeObject = (RankingListType) args.getSerializable("key_dynamic_type");
        if (typeObject != null) {
            List<RankingListType> subrank = typeObject.getSubrank();
            if (null != subrank && !subrank.isEmpty()) {
                rankingTypes.addAll(subrank);
            }
        }
        adapter = new RankingPagerAdapter(getActivity(), getChildFragmentManager());
        adapter.setData(rankingTypes);
    }

    @Override
    public void loadData(boolean refresh, boolean onVisible) {
        if (rankingTypes.isEmpty()) {
            return;
        }

        // Depends on viewPager, which onCreateView sets, so this must not run before the view is
        // created.
        Fragment child = adapter.getItem(viewPager.getCurrentItem());
        if (child.isResumed()) {
            ((AutoLoadFragment) child).notifyVisible(onVisible);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_sub_rank, container, false);

        viewPager = (ViewPager) rootView.findViewById(R.id.pager);
        viewPager.setAdapter(adapter);
        tabIndicator = (TabPageIndicator) rootView.findViewById(R.id.indicator);
        tabIndicator.setViewPager(viewPager);
        tabIndicator.setOnPageChangeListener(new FragmentPageChangeListener(adapter));

        return rootView;
    }


    private static class RankingPagerAdapter extends DataPagerAdapter<RankingListType> {
        /**
         * Static, so it is shared by every adapter instance: only the first page created since the
         * class was loaded auto-loads.
         */
        private static boolean firstCreated = false;

        public RankingPagerAdapter(FragmentActivity activity, FragmentManager fm) {
            super(activity, fm);
        }

        @Override
        public Fragment createFragment(int position, RankingListType item) {
            Bundle args = new Bundle();
            args.putString("dynamicTypeName", item.getName());
            // For example, the first tab created gets autoLoad true; every later tab, including
            // tabs of another pager, gets false and waits for notifyVisible.
            boolean autoLoad = firstCreated == false;
            firstCreated = true;
            return AutoLoadFragment.newInstance(activity, DynamicListFragment.class, args, autoLoad);
        }

        @Override
        public CharSequence getTitle(int position, RankingListType item) {
            return item.getTitle();
        }

    }

}
