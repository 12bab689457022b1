/*
 * Hosts a two-tab pager of watch lists, built from LiveRankingListType entries whose name picks
 * the fragment class for each tab. onCreate sets up the status bar spacer, the back button, the
 * pager adapter and the indicator, then registers a broadcast receiver for the red-dot action.
 * onDestroy unregisters that receiver. onKeyDown, onResume and onPause only call the superclass.
 */
package com.obdario.more.view;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalreren.R;
import com.obdario.common.view.viewpagerindicator.TabPageIndicator;
import com.obdario.action.ActionConstants;
import com.obdario.find.entity.LiveRankingListType;
import com.obdario.more.view.watch.WatchFragment;
import com.obdario.more.view.watch.WatchMeFragment;
import com.obdario.view.BaseFragmentActivity;
import com.obdario.view.pager.AutoLoadFragment;
import com.obdario.view.pager.DataPagerAdapter;
import com.obdario.view.pager.FragmentPageChangeListener;

import java.util.ArrayList;
import java.util.List;

public class WatchNewActivity extends BaseFragmentActivity implements View.OnClickListener
{
    private ViewPager  viewPager;

    private TabPageIndicator tabIndicator;

    private WatchTabAdapter pagerAdapter;

    /**
     * Registered in onCreate and set to null after unregistering in onDestroy, so the null check
     * there keeps unregisterReceiver from being called twice.
     */
    private BroadcastReceiver receiver = new WatchNewBroadcastReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        createActivity(savedInstanceState,false);
        setTheme(com.jalreren.R.style.Theme_LiveMainListActivity);
        setContentView(R.layout.activity_watch_new);

        setContentFitsSystemWindows(false);
        getStatusBar().setTintEnabled(false);
        //防状态栏遮挡
        View view = findViewById(R.id.statusBarTintView);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // The spacer takes the status bar height only while tinting is enabled; otherwise it
        // collapses to zero height.
        lp.height = getStatusBar().isTintEnabled()?getStatusBarHeight(this):0;
        view.setLayoutParams(lp);

        viewPager = (ViewPager)findViewById(R.id.pager_find);
        tabIndicator = (TabPageIndicator)findViewById(R.id.indicator_find);
        tabIndicator.setIndex(1);
        //返回
        ImageView imageView = (ImageView)findViewById(R.id.leftButton);
        imageView.setImageResource(R.drawable.selector_return_icon);
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(this);
        // The same local variable is reused for the right button, which is hidden. Its clicks
        // would reach onClick but match no case there.
        imageView = (ImageView)findViewById(R.id.rightButton);
        imageView.setVisibility(View.GONE);
        imageView.setOnClickListener(this);
        if(receiver != null){
            List<LiveRankingListType> liveRankingListTypes = new ArrayList<LiveRankingListType>();
            // The order of this list fixes the tab order: myWatch at position 0 and watchMe at
            // position 1.
            liveRankingListTypes.add(new LiveRankingListType("myWatch","我守护"));
            liveRankingListTypes.add(new LiveRankingListType("watchMe","守护我"));
            pagerAdapter = new WatchTabAdapter(this);
            pagerAdapter.setData(liveRankingListTypes);
            viewPager.setAdapter(pagerAdapter);
            tabIndicator.setViewPager(viewPager);
            // Page changes go to FragmentPageChangeListener through the indicator, and separately
            // to WatchPageChangeListener, which is added on the pager itself at the end of
            // onCreate.
            tabIndicator.setOnPageChangeListener(new FragmentPageChangeListener(pagerAdapter));
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ActionConstants.DYNAMIC_MAINTAB_NEW_RED_ACTION);
        // Only broadcasts carrying the DYNAMIC_MAINTAB_NEW_RED_ACTION action reach the receiver.
        registerReceiver(receiver, intentFilter);

        viewPager.addOnPageChangeListener(new WatchPageChangeListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(receiver != null){
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.leftButton:
                finish();
                break;
        }
    }


    /**
     * Supplies one fragment and one title for each LiveRankingListType entry.
     */
    private class WatchTabAdapter extends DataPagerAdapter<LiveRankingListType> {

        public WatchTabAdapter(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public Fragment createFragment(int position, LiveRankingListType data){
            Bundle bundle = new Bundle();
            // Any name other than myWatch, including watchMe, maps to WatchMeFragment.
            Class<?> clazz = "myWatch".equals(data.getName())?WatchFragment.class:WatchMeFragment.class;
            // The last argument is true only for position 0, the first tab, and the bundle passed
            // is empty.
            return AutoLoadFragment.newInstance(activity,clazz,bundle,position==0);
        }

        @Override
        public CharSequence getTitle(int position, LiveRankingListType data) {
            return data.getTitle();
        }
    }
}
