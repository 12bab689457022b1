/*
 * Hosts a tabbed pager of friend lists whose tabs come from a fixed JSON description parsed in
 * onCreate, and shows a tip bar when notifications are off. onCreate runs before onCreateView and
 * builds the pager adapter that the view then wires to the ViewPager and the tab indicator.
 * DynamicActionReceiver is registered in onCreate and unregistered in onDestroy. It redraws the
 * indicator on new-fans broadcasts and shows or hides the tip bar on notification-setting
 * broadcasts. Tapping the tip bar sets pendingResume, and the next onResume re-reads the setting
 * and broadcasts the result back to that receiver.
 */
package com.obdario.chat.activity.recent;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jalreren.R;
import com.google.gson.Gson;
import com.obdario.action.ActionConstants;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.view.viewpagerindicator.TabPageIndicator;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.list.RankingPagerFragment;
import com.obdario.ranking.entity.RankingListType;
import com.obdario.view.pager.AutoLoadFragment;
import com.obdario.view.pager.DataPagerAdapter;
import com.obdario.view.pager.FragmentPageChangeListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DynamicFragment extends AutoLoadFragment {

    private View rootView;
    private ViewPager viewPager;
    private DynamicPagerAdapter pagerAdapter;
    TabPageIndicator indicator;
    /**
     * These are static so the static DynamicPagerAdapter can copy them into each child's
     * arguments, which also means each onCreate overwrites them for every instance.
     */
    private static String shareBody;
    private static int intoFriend;
    private static String familyId = "";
    private List<RankingListType> rankingTypes = new ArrayList<>();
    RelativeLayout recentTipsLayout;
    private BroadcastReceiver receiver = new DynamicActionReceiver(this);
    /**
     * Written by DynamicPageChangeListener and read by DynamicActionReceiver to decide whether a
     * new-fans broadcast applies.
     */
    int currentPage;
    /**
     * Set by RecentTipsClickListener when the user is sent to the settings screen.
     */
    boolean pendingResume = false;

    @Override
    public void loadData(boolean isInit, boolean visibilityChanged) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once and reused. On later calls it is first detached from its old
        // parent, because Android refuses to add a view that already has one.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }

        } else {
            rootView = inflater.inflate(R.layout.fragment_sub_dynamic, container, false);
            this.recentTipsLayout = (RelativeLayout) this.rootView.findViewById(R.id.layout_recentmsg_tips);
            // The tip is shown here only if notifications were already disabled. Later changes
            // arrive through DynamicActionReceiver.
            if (ApplicationBase.notificationDisabled) {
                this.recentTipsLayout.setVisibility(View.VISIBLE);
                this.recentTipsLayout.setOnClickListener(new RecentTipsClickListener(this));
            }
            viewPager = (ViewPager) rootView.findViewById(R.id.pager_dynamic);
            viewPager.setAdapter(pagerAdapter);
            viewPager.addOnPageChangeListener(new DynamicPageChangeListener(this));
            indicator = (TabPageIndicator) rootView.findViewById(R.id.indicator_dynamic);
            indicator.setIndex(3);
            indicator.setViewPager(viewPager);
            // Page changes are also forwarded to a FragmentPageChangeListener built on the same
            // adapter.
            indicator.setOnPageChangeListener(new FragmentPageChangeListener(pagerAdapter));
            indicator.notifyDataSetChanged();

        }
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getArguments();
        intoFriend = data.getInt("into_friend");
        shareBody = data.getString("shareBody");
        familyId = data.getString("familyId");
        // Fixed tab list with two entries, "focus" and "fans", each with a display title. The name
        // becomes dynamicTypeName in FriendListFragment.
        String rank = "{\"friendlist\":[{\"name\":\"focus\",\"title\":\"关注\"},{\"name\":\"fans\",\"title\":\"粉丝\"}]}";
        JSONObject jsonObject = AppUtils.parseJsonObject(rank, true);
        JSONArray jsonArray = AppUtils.optJsonArray(jsonObject, "friendlist");
        if (jsonArray != null) {
            Gson gson = new Gson();
            // The type token keeps the element type so Gson builds RankingListType objects. If the
            // array is missing, rankingTypes stays the empty list.
            rankingTypes = (List<RankingListType>) gson.fromJson(jsonArray.toString(),
                    new RankingListTypeToken(this).getType());
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(ActionConstants.MSG_MAINTAB_NEW_RED_FANS_ACTION);
        filter.addAction(ActionConstants.SETTING_NOTICE_ACTION);
        // Registered against the activity here and paired with the unregister in onDestroy.
        this.getActivity().registerReceiver(this.receiver, filter);
        pagerAdapter = new DynamicPagerAdapter(getActivity());
        pagerAdapter.setData(rankingTypes);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the receiver makes a repeated onDestroy skip a second unregister.
        if (this.getActivity() != null && this.receiver != null) {
            this.getActivity().unregisterReceiver(this.receiver);
            this.receiver = null;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // returning from the settings screen: recheck the notification state
        if (this.pendingResume) {
            // The flag is cleared first so the check runs once per return. The broadcast carries
            // isopen 1 when notifications are enabled and 0 when they are disabled.
            this.pendingResume = false;
            ApplicationBase.notificationDisabled = DeviceUtils.isNotificationDisabled(this.getActivity());
            if (!ApplicationBase.notificationDisabled) {
                Intent intent = new Intent(ActionConstants.SETTING_NOTICE_ACTION);
                intent.putExtra("isopen", 1);
                ApplicationBase.instance.sendBroadcast(intent);
            } else {
                Intent intent = new Intent(ActionConstants.SETTING_NOTICE_ACTION);
                intent.putExtra("isopen", 0);
                ApplicationBase.instance.sendBroadcast(intent);
            }
        }

    }

    private static class DynamicPagerAdapter extends DataPagerAdapter<RankingListType> {

        public DynamicPagerAdapter(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public Fragment createFragment(int pos, RankingListType data) {
            Bundle args = new Bundle();
            Class fragmentClass = null;
            List<RankingListType> subRanking = data.getSubrank();
            // An entry with sub-rankings gets a RankingPagerFragment holding the whole entry.
            // Otherwise it gets a FriendListFragment built from its name and the static share
            // values.
            if (subRanking != null && !subRanking.isEmpty()) {
                args.putSerializable("key_dynamic_type", data);
                fragmentClass = RankingPagerFragment.class;
            } else {
                args.putString("dynamicTypeName", data.getName());
                args.putInt("into_friend", intoFriend);
                args.putString("shareBody", shareBody);
                args.putString("familyId", familyId);
                fragmentClass = FriendListFragment.class;
            }
            // The last argument is true only for the first page.
            return AutoLoadFragment.newInstance(activity, fragmentClass, args, pos == 0);
        }

        @Override
        public CharSequence getTitle(int position, RankingListType data) {
            return data.getTitle();
        }
    }
}
