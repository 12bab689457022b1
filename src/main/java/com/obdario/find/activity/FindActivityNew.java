/*
 * Shows live-stream tabs in a ViewPager, with the tab list read from the live_tabs JSON
 * preference. When no tabs are cached, an empty layout with a reload button appears. Reload, and
 * onResume under certain conditions, start LoadConfigTask with taskCallback to fetch the config
 * again. Each resume also broadcasts a list request and replaces the one-minute timer, which
 * onPause cancels. The receiver is registered in onCreate and unregistered and nulled in
 * onDestroy; setupTabs reads that null as "destroyed". The permission result for request 1 opens
 * streaming, opens the upload screen, or alerts about the missing permission.
 */
package com.obdario.find.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.google.gson.reflect.TypeToken;
import com.obdario.beauty.SkinPrettifier;
import com.obdario.action.ActionConstants;
import com.obdario.common.GlobalState;
import com.obdario.common.ImageLoaderInitializer;
import com.obdario.common.activity.AlertDialogActivity;
import com.obdario.common.activity.UpLoadingActivity;
import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.StoragePaths;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.view.viewpagerindicator.TabPageIndicator;
import com.obdario.control.init.ApplicationBase;
import com.obdario.chatroom.topmsg.FamilyListFragment;
import com.obdario.find.entity.LiveRankingListType;
import com.obdario.live.streaming.activity.CapStreamingActivity;
import com.obdario.live.fragment.LiveListFragment;
import com.obdario.ranking.task.LoadConfigTask;
import com.obdario.view.BaseFragmentActivity;
import com.obdario.view.activity.RankingActivity;
import com.obdario.view.pager.AutoLoadFragment;
import com.obdario.view.pager.DataPagerAdapter;
import com.obdario.view.pager.FragmentPageChangeListener;

import app.helper.AppHelper;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class FindActivityNew extends BaseFragmentActivity implements View.OnClickListener {

    private ViewPager viewPager;

    private TabPageIndicator tabIndicator;
    /**
     * Replaced together with roomTimerTask in onResume and cancelled together in onPause. Both are
     * nulled after cancel, so each pair is scheduled once.
     */
    private Timer timer;
    private LiveTabAdapter pagerAdapter;
    private RelativeLayout emptyLayout;
    private TextView reloadButton;
    private TextView emptyText;
    private ImageView emptyIcon;
    private TimerTask roomTimerTask;

    /**
     * Callback set on every LoadConfigTask started here, whether from onResume or from the reload
     * button.
     */
    private AsyncTaskBase.BaseAsyncTask taskCallback = new FindActivityLoadTask(this);

    /**
     * Non-null from construction until onDestroy nulls it after unregistering.
     */
    private BroadcastReceiver receiver = new FindActivityNewReceiver(this);

    /**
     * 直播列表Adapter
     */
    private class LiveTabAdapter extends DataPagerAdapter<LiveRankingListType> {
        public LiveTabAdapter(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public CharSequence getTitle(int position, LiveRankingListType detail) {
            // The title is what the indicator shows. The name, used below, selects the fragment.
            return detail.getTitle();
        }

        @Override
        public Fragment createFragment(int position, LiveRankingListType detail) {
            Bundle bundle = new Bundle();
            String title = detail.getName();
            bundle.putString("KEY_LIVE_NAME", title);
            // Only the exact name "family" gets FamilyListFragment; any other name, including
            // null, gets LiveListFragment.
            Class<?> clasz = "family".equals(title) ? FamilyListFragment.class : LiveListFragment.class;
            // The last argument is true only for the first page.
            return AutoLoadFragment.newInstance(activity, clasz, bundle, position == 0);
        }

    }


    /**
     * Deserializes the live_tabs preference as a JSON list with the shared Gson instance. A blank
     * or literal "null" value returns null. Malformed JSON makes Gson throw.
     */
    @Nullable
    private List<LiveRankingListType> parseLiveTabs() {
        List<LiveRankingListType> tabs = null;
        String tabsStr = AppUtils.getStringPreference("live_tabs", "");
        if (!TextParseUtil.isNullOrLiteralNull(tabsStr)) {
            tabs = ImageLoaderInitializer.gson.fromJson(tabsStr, new TypeToken<List<LiveRankingListType>>() {
            }.getType());
        }
        return tabs;
    }

    /**
     * Builds a fresh adapter from the cached tabs on each call, binds it to the pager and
     * indicator, and hides the empty layout. With null or empty tabs it shows the empty layout and
     * its reload button instead. After onDestroy it returns without touching any view.
     */
    void setupTabs() {
        if (receiver == null) {
            return;
        }
        List<LiveRankingListType> tabs = parseLiveTabs();
        if (tabs != null && tabs.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            pagerAdapter = new LiveTabAdapter(this);
            pagerAdapter.setData(tabs);
            viewPager.setAdapter(pagerAdapter);
            tabIndicator.setViewPager(viewPager);
            // The listener wraps this adapter, so it must be set after each new adapter is
            // created.
            tabIndicator.setOnPageChangeListener(new FragmentPageChangeListener(pagerAdapter));

        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            reloadButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftButton:
                Intent intent = new Intent(this, RankingActivity.class);
                // Passed so the ranking screen knows it was opened from here with a back option.
                intent.putExtra("showback", true);
                startActivity(intent);
                break;
            case R.id.rightButton:
                // Sent application-wide, not just to this activity's receiver.
                ApplicationBase.instance.sendBroadcast(new Intent(ActionConstants.LIVE_VERTIFY_ACTION));
                break;
            case R.id.tv_reload:
                // Hidden during the reload. setupTabs shows it again if there are still no tabs.
                emptyLayout.setVisibility(View.GONE);
                List<LiveRankingListType> tabs = parseLiveTabs();
                // Cached tabs are reused only when dorrerelReady. Otherwise the config is fetched
                // again and taskCallback handles the result.
                if (ApplicationBase.dorrerelReady && tabs != null && tabs.size() > 0) {
                    setupTabs();
                } else {
                    LoadConfigTask loadConfigTask = new LoadConfigTask();
                    loadConfigTask.setCallback(taskCallback);
                    // The task takes no parameters.
                    loadConfigTask.executeTask(new Void[0]);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        createActivity(savedInstanceState, false);
        if (GlobalState.mode == 0) {
            // The theme is applied before setContentView so the layout inflates with it.
            setTheme(R.style.Theme_LiveMainListActivity);
        } else {
            setTheme(R.style.Theme_DynamicListActivityMajia);
        }
        setContentView(R.layout.activity_find_activity_new);
        setContentFitsSystemWindows(false);
        getStatusBar().setTintEnabled(false);
        View statusBarTintView = findViewById(R.id.statusBarTintView);
        ViewGroup.LayoutParams statusBarLayoutParams = statusBarTintView.getLayoutParams();
        // Plain assignment rather than +=: the tint view is exactly the status-bar height when
        // tint is enabled, and 0 otherwise.
        statusBarLayoutParams.height = getStatusBar().isTintEnabled() ? getStatusBarHeight(this) : 0;
        statusBarTintView.setLayoutParams(statusBarLayoutParams);
        emptyLayout = (RelativeLayout) findViewById(R.id.rel_live_list_empty);
        emptyLayout.setOnClickListener(this);
        reloadButton = (TextView) findViewById(R.id.tv_reload);
        reloadButton.setOnClickListener(this);
        emptyText = (TextView) findViewById(R.id.tv_msg_empty);
        emptyText.setText("数据加载失败");
        emptyIcon = (ImageView) findViewById(R.id.iv_msg_empty);
        emptyIcon.setImageResource(R.drawable.ms_message_empty);
        viewPager = (ViewPager) findViewById(R.id.pager_find);
        tabIndicator = (TabPageIndicator) findViewById(R.id.indicator_find);
        tabIndicator.setIndex(1);
        ImageView leftImage = (ImageView) findViewById(R.id.leftButton);
        leftImage.setVisibility(View.VISIBLE);
        leftImage.setOnClickListener(this);
        ImageView rightImage = (ImageView) findViewById(R.id.rightButton);
        rightImage.setVisibility(View.VISIBLE);
        rightImage.setOnClickListener(this);

        // Uses whatever tabs are already cached. onResume may fetch fresh config afterwards.
        setupTabs();

        IntentFilter filter = new IntentFilter();//意图过滤器
        filter.addAction(ActionConstants.DYNAMIC_MAINTAB_NEW_RED_ACTION);
        registerReceiver(receiver, filter);


        viewPager.addOnPageChangeListener(new FindActivityPageListener(this));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and nulling prevent a second unregister, and they make later setupTabs
        // calls do nothing.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed, and AppUtils.exitOnDoubleBack decides whether the app exits.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppUtils.exitOnDoubleBack(this);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (timer != null) {
            // Any exception from cancel is ignored so onPause always goes on to clear both fields.
            try {
                timer.cancel();
            } catch (Exception e) {
            }
            timer = null;
        }

        if (roomTimerTask != null) {
            try {
                roomTimerTask.cancel();
            } catch (Exception e) {
            }
            roomTimerTask = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 1) {
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED) {
            String modelPath = AppUtils.getStringPreference(SkinPrettifier.modelPathKey, "");
            // Because && binds tighter than ||, this reads !ready || (pathSet && exists). A ready
            // flag with an existing file still streams; a ready flag with a blank path goes to
            // upload.
            if (!UpLoadingActivity.isBeautyModelReady() || TextParseUtil.isNotNullOrLiteralNull(modelPath) && StoragePaths.fileExists(modelPath)) {
                Intent intent = new Intent(this, CapStreamingActivity.class);
                intent.putExtra("role", 1);
                this.startActivity(intent);
            } else {
                AppHelper.startActivityFromActivity(this, UpLoadingActivity.class);
            }
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                // Both alerts tag their origin as MainTabActivity and offer a settings button.
                Intent intent = AppHelper.newExtraIntent(this, AlertDialogActivity.class, "from", "MainTabActivity");
                intent.putExtra("title", "权限申请");
                intent.putExtra("content", "星语需要获取麦克风权限，才能直播。\n\n"
                        + "请在设置-应用-星语-权限中开启相关权限");
                intent.putExtra("ok_text", "去设置");
                this.startActivity(intent);
            } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                Intent intent = AppHelper.newExtraIntent(this, AlertDialogActivity.class, "from", "MainTabActivity");
                intent.putExtra("title", "权限申请");
                intent.putExtra("content", "星语需要获取照相机权限。\n\n"
                        + "请在设置-应用-星语-权限中开启相关权限");
                intent.putExtra("ok_text", "去设置");
                this.startActivity(intent);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Sent on every resume, whether or not config is reloaded.
        ApplicationBase.instance.sendBroadcast(new Intent(ActionConstants.LIVE_REQUEST_LIST_ACTION));
        List<LiveRankingListType> tabs = parseLiveTabs();
        // Config is fetched again when debugFlag is set, when dorrerelReady is false, or when no
        // tabs are cached. Otherwise the tabs already built stay.
        if (ApplicationBase.debugFlag || !ApplicationBase.dorrerelReady || tabs == null || tabs.size() <= 0) {
            LoadConfigTask loadConfigTask = new LoadConfigTask();
            loadConfigTask.setCallback(taskCallback);
            loadConfigTask.executeTask(new Void[0]);
        }

        // Any leftover timer and task are cancelled before new ones are created, so only the new
        // pair is scheduled.
        if (timer != null) {
            try {
                timer.cancel();
            } catch (Exception e) {
            }
            timer = null;
        }
        if (roomTimerTask != null) {
            try {
                roomTimerTask.cancel();
            } catch (Exception e) {
            }
            roomTimerTask = null;
        }

        timer = new Timer();
        roomTimerTask = new FindActivityNewTimerTask(this);
        // A delay of 0 runs the task at once, then every 1*60*1000 = 60000 ms.
        timer.schedule(roomTimerTask, 0, 1 * 60 * 1000);

    }
}
