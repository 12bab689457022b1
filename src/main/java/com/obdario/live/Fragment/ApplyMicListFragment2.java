/*
 * Shows a live room's mic link request list as a tabbed ViewPager with one tab. onCreate reads the
 * anchor id, room id and start page from the arguments. onCreateView builds ApplyMicPagerAdapter
 * from those values and from the callback given to setApplyCallback, fills it, binds the
 * TabPageIndicator and attaches click and page listeners that hold this fragment. The adapter
 * turns each RankingListType entry into a child fragment wrapped by AutoLoadFragment.
 * setApplyCallback has to run before onCreateView, because the adapter copies the callback when it
 * is built.
 */
package com.obdario.live.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.view.viewpagerindicator.TabPageIndicator;
import com.obdario.loveranking.SubRankFragment;
import com.obdario.ranking.entity.RankingListType;
import com.obdario.view.pager.AutoLoadFragment;
import com.obdario.view.pager.DataStatePagerAdapter;
import com.obdario.view.pager.StatePageChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 连麦申请列表
 */
public class ApplyMicListFragment2 extends BaseFragment {

    private ViewPager viewPager;
    private TabPageIndicator tabIndicator;
    private ApplyMicPagerAdapter pagerAdapter;
    private String anchorId;
    private String roomId;
    /**
     * Page to select after the tabs are filled; only values above 0 are applied. ViewPager clamps
     * an index past the last page, so with one tab an index of 2 ends on page 0.
     */
    private int mIndex;
    private LinearLayout userOrderLayout;
    private LinearLayout titleLayout;
    /**
     * Package-private so IndicatorPageListener can show or hide it when the page changes.
     */
    TextView rightText;
    private View rootView;
    /**
     * Copied into the adapter in onCreateView, so a later setApplyCallback call does not reach an
     * adapter that already exists.
     */
    private ActionCallback applyCallback;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with an arguments Bundle; missing string keys leave the ids
        // null and a missing index reads as 0.
        Bundle arguments = getArguments();
        anchorId = arguments.getString("liveAnchorId");
        roomId = arguments.getString("liveRoomId");
        mIndex = arguments.getInt("index");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_user_applymic_list, container, false);
        viewPager = (ViewPager) rootView.findViewById(R.id.pager);
        tabIndicator = (TabPageIndicator) rootView.findViewById(R.id.indicator);
        titleLayout = (LinearLayout) rootView.findViewById(R.id.ll_title);
        rightText = (TextView) rootView.findViewById(R.id.tv_live_userlist_right);
        rightText.setOnClickListener(new CarStoreClickListener(ApplyMicListFragment2.this));
        viewPager.addOnPageChangeListener(new IndicatorPageListener(ApplyMicListFragment2.this));
        titleLayout.setVisibility(View.GONE);
        // Built after onCreate has read the ids, so it gets them and whatever callback has been
        // set by this point.
        pagerAdapter = new ApplyMicPagerAdapter(getActivity(), anchorId, roomId, applyCallback);
        viewPager.setAdapter(pagerAdapter);
        tabIndicator.setViewPager(viewPager);
        tabIndicator.setOnPageChangeListener(new StatePageChangeListener(pagerAdapter));
        // A single tab entry is supplied; createFragment picks its child class from the entry's
        // sub-ranks and name.
        List<RankingListType> l = new ArrayList<>();
        l.add(new RankingListType("apply", "连麦"));
        tabIndicator.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        pagerAdapter.setData(l);
        // Setting the adapter again after setData makes the ViewPager reread the page count and
        // rebuild its pages from the filled list.
        viewPager.setAdapter(pagerAdapter);
        if (mIndex > 0) {
            viewPager.setCurrentItem(mIndex);
        }
        tabIndicator.notifyDataSetChanged();
        userOrderLayout = (LinearLayout) rootView.findViewById(R.id.live_userorder_layout);
        userOrderLayout.setOnClickListener(new ApplyMicOrderClickListener(ApplyMicListFragment2.this));
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onUpdate() {
    }

    @Override
    public void onVisibleChanged(boolean success) {

    }


    public void setApplyCallback(ActionCallback applyCallback) {
        this.applyCallback = applyCallback;
    }

    /**
     * Maps each RankingListType entry to a tab title and a child fragment, and puts the room and
     * anchor ids into the child's arguments.
     */
    private static class ApplyMicPagerAdapter extends DataStatePagerAdapter<RankingListType> {

        private String anchorId;
        private String roomId;
        private ActionCallback applyCallback;

        public ApplyMicPagerAdapter(FragmentActivity activity, String anchorId, String roomId, ActionCallback applyCallback) {
            super(activity);
            this.anchorId = anchorId;
            this.roomId = roomId;
            this.applyCallback = applyCallback;
        }

        @Override
        public CharSequence getTitle(int position, RankingListType rankingListType) {
            return rankingListType.getTitle();
        }

        @Override
        public Fragment createFragment(int position, RankingListType rankingListType) {

            Bundle arguments = new Bundle();
            // Stays null when the entry has no sub-ranks and its name is neither "user" nor
            // "apply"; it is then passed to AutoLoadFragment unchanged.
            Class clazz = null;
            List<RankingListType> subRankList = rankingListType.getSubrank();
            // A non-empty sub-rank list takes precedence over the name: the whole entry goes to
            // SubRankFragment as a serialized argument.
            if (subRankList != null && !subRankList.isEmpty()) {
                clazz = SubRankFragment.class;
                arguments.putSerializable("rankingType", rankingListType);
            } else {
                String name = rankingListType.getName();
                if ("user".equals(name)) {
                    clazz = LiveUserListFragment.class;
                    arguments.putString("liveRoomId", roomId);
                    arguments.putInt("from", 4);
                } else if ("apply".equals(name)) {
                    clazz = ApplyMicListFragment.class;
                    arguments.putString("liveRoomId", roomId);
                    arguments.putString("liveAnchorId", anchorId);
                    arguments.putInt("from", 3);
                    arguments.putInt("jspk", 0);
                }
            }
            // The last argument is true only for the first page.
            Fragment fragment = AutoLoadFragment.newInstance(activity, clazz, arguments, position == 0);
            // Only an ApplyMicListFragment child receives the apply callback, and it receives it
            // even when the callback is null.
            if (fragment instanceof ApplyMicListFragment) {
                ((ApplyMicListFragment) fragment).setListener(applyCallback);
            }
            return fragment;
        }

    }
}
