/*
 * Shows ranking lists as tabbed pages whose tab set comes from a JSON list cached in the
 * "ranklist_type" preference. onCreate wires the views and calls updateContentView, which either
 * shows a refresh panel when the cache is empty or builds a pager adapter that picks a fragment
 * class for each entry. onResume and a tap on the refresh panel start LoadConfigTask with
 * rankingCallback when config is not loaded or the cache is empty, and onResume also does so
 * whenever the debug flag is set. onActivityResult stores a sex filter in preferences and relabels
 * the left button.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalreren.R;
import com.obdario.common.GlobalState;
import com.obdario.common.ImageLoaderInitializer;
import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.view.viewpagerindicator.TabPageIndicator;
import com.obdario.control.dialog.MyToast;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.view.NearbyFragment;
import com.obdario.ranking.entity.RankingListType;
import com.obdario.ranking.task.LoadConfigTask;
import com.obdario.loveranking.LoveRankingListFragment;
import com.obdario.loveranking.RankingListFragment;
import com.obdario.loveranking.SubRankFragment;
import com.obdario.view.BaseFragmentActivity;
import com.obdario.view.pager.AutoLoadFragment;
import com.obdario.view.pager.DataPagerAdapter;
import com.obdario.view.pager.FragmentPageChangeListener;
import com.dorrerel.http.NetState;
import com.dorrerel.tools.SharePreferenceHelp;

import java.lang.reflect.Type;
import java.util.List;

public class RankingActivity extends BaseFragmentActivity {

    private static class RankingPagerAdapter extends DataPagerAdapter<RankingListType> {

        public RankingPagerAdapter(FragmentActivity activity) {
            super(activity);
        }

        /**
         * Entries with a non-empty subrank list get SubRankFragment with the whole entry
         * serialized under "rankingType"; other entries pass only their name under
         * "rankingTypeName", and the name picks the class: "love_new" gives
         * LoveRankingListFragment, "nearbyUser" gives NearbyFragment, anything else
         * RankingListFragment.
         */
        @Override
        public Fragment createFragment(int position, RankingListType data) {
            Class<? extends Fragment> clazz;
            Bundle args = new Bundle();
            List<RankingListType> subrank = data.getSubrank();
            if (subrank != null && !subrank.isEmpty()) {
                clazz = SubRankFragment.class;
                args.putSerializable("rankingType", data);
            } else {
                String rankName = data.getName();
                args.putString("rankingTypeName", rankName);
                if ("love_new".equals(rankName)) {
                    clazz = LoveRankingListFragment.class;
                } else if ("nearbyUser".equals(rankName)) {
                    clazz = NearbyFragment.class;
                } else {
                    clazz = RankingListFragment.class;
                }
            }
            // The last argument is position == 0, so only the first page gets true.
            return AutoLoadFragment.newInstance(activity, clazz, args, position == 0);
        }

        @Override
        public CharSequence getTitle(int position, RankingListType data) {
            return data.getTitle();
        }

    }

    private View refreshLayout;
    private ProgressBar progressBar;
    private TextView refreshTipText;
    private TabPageIndicator tabIndicator;
    private ViewPager viewPager;

    /**
     * Helper bound to the application context and created when the activity object is constructed.
     */
    private SharePreferenceHelp sharePrefs = SharePreferenceHelp.getInstance(ApplicationBase.instance);

    /**
     * The same callback instance is handed to every LoadConfigTask this activity starts.
     */
    private AsyncTaskBase.Callback rankingCallback = new RankingTask(this);



    private RankingPagerAdapter pagerAdapter;
    /**
     * Set in onCreate and cleared in onDestroy; while it is null, updateContentView returns at
     * once, so a call arriving after destruction leaves the views untouched.
     */
    private RankingActivity activeActivity;

    private Button leftButton;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK is handled. The "sex" extra maps 1 to stored "2" with
        // a 女 label, 2 to stored "1" with 男, and 3 to stored "0" with no sex suffix. An "onecity"
        // value of 1 adds 同城 to the label. Any other index changes nothing here, but the first
        // page is still reset to the top.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            int index = data.getIntExtra("sex", 0);
            if (index == 1) {
                sharePrefs.setStringValue("sex", "2");
                int onecity = SharePreferenceHelp.getInstance(RankingActivity.this).getIntValue("onecity", 0);
                leftButton.setText(onecity == 1 ? "搜索(同城,女)" : "搜索(女)");
            } else if (index == 2) {
                sharePrefs.setStringValue("sex", "1");
                int onecity = SharePreferenceHelp.getInstance(RankingActivity.this).getIntValue("onecity", 0);
                leftButton.setText(onecity == 1 ? "搜索(同城,男)" : "搜索(男)");
            } else if (index == 3) {
                sharePrefs.setStringValue("sex", "0");
                int onecity = SharePreferenceHelp.getInstance(RankingActivity.this).getIntValue("onecity", 0);
                leftButton.setText(onecity == 1 ? "搜索(同城)" : "搜索");
            }

            ((NearbyFragment) pagerAdapter.getItem(0)).resetToTop();

        }

        // super runs for every request code, so FragmentActivity can still route results to its
        // fragments.
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftButton:
                finish();
                break;

            // Taps are ignored while the progress bar is visible, which stops a second load from
            // starting. If config is loaded and the cache has entries, the pages are rebuilt at
            // once; otherwise a config load is started.
            case R.id.refreshLayout:
                if (progressBar.getVisibility() == View.VISIBLE) {
                    return;
                }
                progressBar.setVisibility(View.VISIBLE);
                refreshTipText.setText(R.string.loading);
                List<RankingListType> rankingListTypes = loadCachedRankingTypes();
                if (ApplicationBase.configLoaded && rankingListTypes != null && rankingListTypes.size() > 0) {
                    updateContentView();
                } else {
                    LoadConfigTask loadConfigTask = new LoadConfigTask();
                    loadConfigTask.setCallback(rankingCallback);
                    loadConfigTask.executeTask();
                }
                break;


            // Without a network connection a toast is shown and the activity closes; otherwise
            // SetHelpActivity opens the rules page passed as "url".
            case R.id.rightButton:
                if (!NetState.checkNetConnection()) {
                    MyToast.showToast(this, "网络异常，请检查网络", Toast.LENGTH_LONG);
                    finish();
                    return;
                }
                Intent webIntent = new Intent(RankingActivity.this, SetHelpActivity.class);
                webIntent.putExtra("url", "http://m.ranking-app.example/guide/rule.html");
                startActivity(webIntent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        createActivity(savedInstanceState, false);

        // The theme is chosen from GlobalState.mode (0 or anything else) before setContentView, so
        // the layout inflates with it.
        if (GlobalState.mode == 0) {
            setTheme(R.style.Theme_RankingActivity);
        } else {
            setTheme(R.style.Theme_RankingActivityMajia);
        }
        boolean showback = getIntent().getBooleanExtra("showback", false);

        activeActivity = this;

        setContentView(R.layout.activity_ranking);

        setContentFitsSystemWindows(false);
        getStatusBar().setTintEnabled(false);
        View statusView = findViewById(R.id.statusBarTintView);
        ViewGroup.LayoutParams params = statusView.getLayoutParams();
        // The spacer takes the status bar's height only when the status bar is translucent, and 0
        // otherwise, so content starts below a see-through bar.
        params.height = getStatusBar().isTranslucentStatus() ? getStatusBarHeight(this) : 0;
        statusView.setLayoutParams(params);

        leftButton = (Button) findViewById(R.id.leftButton);

        // The back button appears only when the starting intent carries "showback" set to true.
        if (showback) {
            leftButton.setVisibility(View.VISIBLE);
        } else {
            leftButton.setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.titleTextView)).setText(R.string.ranking_list);

        Button rightButton = (Button) findViewById(R.id.rightButton);
        rightButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mywallet_question_bg, 0);
        rightButton.setVisibility(View.VISIBLE);

        refreshLayout = findViewById(R.id.refreshLayout);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        refreshTipText = (TextView) findViewById(R.id.refreshTipText);

        viewPager = (ViewPager) findViewById(R.id.pager);
        tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);

        // Builds the first view from the cache; with an empty cache the refresh panel shows until
        // a load succeeds.
        updateContentView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activeActivity = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns null when the preference is unset or TextParseUtil treats it as null. Otherwise Gson
     * parses it with the list type from RankingListTypeToken, and the result can still be null or
     * empty, so every caller checks both.
     */
    @Nullable
    private List<RankingListType> loadCachedRankingTypes() {
        String rankingTypeStr = AppUtils.getStringPreference("ranklist_type", "");
        List<RankingListType> rankingListTypes;
        if (!TextParseUtil.isNullOrLiteralNull(rankingTypeStr)) {
            Type listType = new RankingListTypeToken(RankingActivity.this).getType();
            rankingListTypes = ImageLoaderInitializer.gson.fromJson(rankingTypeStr, listType);
            return rankingListTypes;
        }
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        List<RankingListType> rankingListTypes = loadCachedRankingTypes();
        // The debug flag forces a reload on every resume, even with a filled cache.
        if (ApplicationBase.debugFlag || !ApplicationBase.configLoaded || rankingListTypes == null || rankingListTypes.size() <= 0) {
            LoadConfigTask loadConfigTask = new LoadConfigTask();
            loadConfigTask.setCallback(rankingCallback);
            loadConfigTask.executeTask();
        }
    }

    /**
     * Every call reloads the cache instead of reusing earlier data, and the view fields are
     * null-checked because they are only looked up in onCreate.
     */
    final void updateContentView() {
        if (activeActivity == null) {
            return;
        }
        List<RankingListType> rankingListTypes = loadCachedRankingTypes();
        // The progress bar is hidden here so the refresh panel accepts taps again, since onClick
        // ignores taps while it is visible.
        if (rankingListTypes == null || rankingListTypes.size() <= 0) {
            if (refreshLayout != null) {
                refreshLayout.setVisibility(View.VISIBLE);
            }
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            if (refreshTipText != null) {
                refreshTipText.setText(R.string.ranking_list_empty_refresh_tip);
            }
            if (tabIndicator != null) {
                tabIndicator.setVisibility(View.GONE);
            }
            if (viewPager != null) {
                viewPager.setVisibility(View.GONE);
            }
        } else {
            if (refreshLayout != null) {
                refreshLayout.setVisibility(View.GONE);
            }
            if (tabIndicator != null) {
                tabIndicator.setVisibility(View.VISIBLE);
            }
            if (viewPager != null) {
                viewPager.setVisibility(View.VISIBLE);
            }

            if (viewPager != null) {

                // A new adapter replaces the old one on each call, so pages are rebuilt from the
                // latest cached list.
                pagerAdapter = new RankingPagerAdapter(this);
                pagerAdapter.setData(rankingListTypes);
                viewPager.setAdapter(pagerAdapter);

                tabIndicator.setViewPager(viewPager);

                // The page-change listener gets the same adapter that is bound to the pager.
                tabIndicator.setOnPageChangeListener(new FragmentPageChangeListener(pagerAdapter));

            }
        }
    }


    /**
     * Nothing is written to outState, so no view or fragment state is carried into a recreated
     * instance.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Intentionally does not call super
    }
}
