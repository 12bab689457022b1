package com.obdario.chat.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.gson.Gson;
import com.jalreren.R;
import com.obdario.action.ActionConstants;
import com.obdario.chat.activity.recent.DynamicFragment;
import com.obdario.chat.activity.recent.RecentChatFragment;
import com.obdario.common.util.AppUtils;
import com.obdario.common.view.viewpagerindicator.TabPageIndicator;
import com.obdario.ranking.entity.RankingListType;
import com.obdario.view.BaseFragmentActivity;
import com.obdario.view.pager.AutoLoadFragment;
import com.obdario.view.pager.DataPagerAdapter;
import com.obdario.view.pager.FragmentPageChangeListener;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The message tab of MainTabActivity: the conversation list ("message") and the follow/fans
 * lists ("friend") in a pager. The right button asks the list to mark everything read.
 */
public class RecentChatActivityNew extends BaseFragmentActivity implements View.OnClickListener {

    TabPageIndicator indicator;
    View rightButton;
    int tabIndex = 0;
    List<RankingListType> rankingList = new ArrayList<RankingListType>();
    private ViewPager viewPager;
    private RecentPagerAdapter pagerAdapter;
    private BroadcastReceiver receiver = new RankingBroadcastReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_chat_new);
        String tabs = "{\"tabs\":[{\"name\":\"message\",\"title\":\"消息\"},{\"name\":\"friend\",\"title\":\"好友\"}]}";
        JSONArray jsonArray = AppUtils.optJsonArray(AppUtils.parseJsonObject(tabs, true), "tabs");
        if (jsonArray != null) {
            rankingList = new Gson().fromJson(jsonArray.toString(), new RankingListTypeToken(this).getType());
        }
        rightButton = findViewById(R.id.rightButton);
        rightButton.setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.pager_recent_chat);
        pagerAdapter = new RecentPagerAdapter(this);
        pagerAdapter.setData(rankingList);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new RankingPageChangeListener(this));
        indicator = (TabPageIndicator) findViewById(R.id.indicator_recent_chat);
        indicator.setViewPager(viewPager);
        indicator.setOnPageChangeListener(new FragmentPageChangeListener(pagerAdapter));

        IntentFilter filter = new IntentFilter();
        filter.addAction(ActionConstants.MSG_MAINTAB_NEW_RED_FANS_ACTION);
        filter.addAction(ActionConstants.MSG_REFRESH_CHAT_MESSAGE_COUNT);
        registerReceiver(receiver, filter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rightButton) {
            sendBroadcast(new Intent(ActionConstants.MSG_SHOW_TOP_CHAT));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    private static class RecentPagerAdapter extends DataPagerAdapter<RankingListType> {

        RecentPagerAdapter(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public Fragment createFragment(int pos, RankingListType data) {
            Bundle args = new Bundle();
            Class fragmentClass;
            if ("friend".equals(data.getName())) {
                args.putInt("into_friend", 0);
                args.putString("shareBody", "");
                args.putString("familyId", "");
                fragmentClass = DynamicFragment.class;
            } else {
                fragmentClass = RecentChatFragment.class;
            }
            return AutoLoadFragment.newInstance(activity, fragmentClass, args, pos == 0);
        }

        @Override
        public CharSequence getTitle(int position, RankingListType data) {
            return data.getTitle();
        }
    }
}
