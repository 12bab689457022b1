/*
 * Shows the live-stream list for one tab and keeps it fed page by page. The tab name comes from
 * LiveFragmentBase: "hot" and "follow" use a pull-to-refresh ListView with LiveListAdapter, and
 * any other tab uses a two-column grid with LiveFocusAdapter. Both adapters share the same
 * liveList. requestLiveData starts LiveListTask with the tab, the offset in page and pageSize.
 * Task results return through onResult, branched by requestType. The loading flag keeps list
 * requests from overlapping; a request made while busy is deferred by 200 ms. The hot tab also
 * shows an auto-scrolling banner pager with dot indicators and an optional web ad header whose
 * JavaScript bridge is paused and resumed with tab visibility.
 */
package com.obdario.live.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;
import app.dimen.DensityUtil;
import com.obdario.action.ActionConstants;
import com.obdario.common.listener.JsMediaBridge;
import com.obdario.common.media.UrlSchemeHandler;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.find.entity.LiveListEntity;
import com.obdario.find.view.NoScrollViewPager;
import com.obdario.net.request.DelayedLoadTask;
import com.obdario.live.adapter.AdPagerAdapter;
import com.obdario.live.adapter.LiveFocusAdapter;
import com.obdario.live.adapter.LiveListAdapter;
import com.obdario.live.streaming.entity.BeautyConfig;
import com.obdario.live.task.HotAdInfoTask;
import com.obdario.live.task.LiveListTask;
import com.obdario.net.callback.ResultCallback;
import com.obdario.gsontype.ServerResponseParser;
import com.obdario.net.request2.AdRequestTask;
import com.obdario.nearby.entity.AdInfo;
import com.dorrerel.tools.SharePreferenceHelp;


import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 直播列表
 */
public class LiveListFragment extends LiveFragmentBase
        implements ResultCallback, PullToRefreshBase.OnLoadMoreListener,
        View.OnClickListener {
    //当前页列表
    private List<LiveListEntity> liveList = new ArrayList<LiveListEntity>();
    //从第几条开始获取数据
    int page = 0;
    //每页获取多少条数据
    private int pageSize = 20;
    /**
     * True from the moment a list request is started until onResult handles a 101 result or the
     * fragment stops. While it is true, pulls and last-item events only schedule a retry.
     */
    boolean loading = false;

    ListView listView;
    private LiveListAdapter listAdapter;
    AdPagerAdapter pagerAdapter;
    JsMediaBridge jsBridge;

    private LiveFocusAdapter gridAdapter;

    private ServerResponseParser parser = new ServerResponseParser();
    List<AdInfo> adInfos = new ArrayList<AdInfo>();
    NoScrollViewPager adViewPager;
    /**
     * One dot per banner ad; the disabled dot is the selected one.
     */
    View[] dotViews;
    private LinearLayout dotLayout;
    /**
     * Guards startAutoScroll and stopAutoScroll, so at most one scheduler is created between a
     * start and a stop.
     */
    boolean autoScrolling;

    //加载广告的标识
    private boolean adLoading = false;

    //热门列表头部轮播广告
    private View focusView;
    private GridView gridView;
    AdInfo adInfo = null;

    private View adHeaderView;
    WebView webView;
    /**
     * Set once loadAdWebPage has run; pausing the JS bridge is only attempted after that.
     */
    boolean webLoaded;

    private SharePreferenceHelp prefs = SharePreferenceHelp.getInstance(ApplicationBase.appContext);

    /**
     * Sent as the only argument of AdRequestTask and not changed anywhere in this class.
     */
    private Integer pageIndex = 1;
    /**
     * Mirrors the visibility flag last passed to loadData; the reload button only acts while it is
     * true.
     */
    boolean visible = false;
    /**
     * Passed unchanged as the only argument of HotAdInfoTask.
     */
    private String adTypeId = "4";

    /**
     * Pager index of the banner. Real ads sit at 1..size, and 0 and size+1 act as wrap slots that
     * AdScrollHandler and syncAdDot map back onto real ads.
     */
    int adPosition = 1;

    /**
     * A fresh executor is made on each startAutoScroll and shut down by stopAutoScroll.
     */
    private ScheduledExecutorService scheduler;

    public static BeautyConfig beautyConfig;

    /**
     * Bound to the looper of the thread that creates the fragment, so the pager is moved there
     * rather than on the scheduler thread that ticks AdScrollTask.
     */
    Handler handler = new AdScrollHandler(this);

    /**
     * Registered in onCreate and unregistered in onDestroy, then set to null so unregistering
     * happens once.
     */
    private BroadcastReceiver receiver = new LiveBroadcastReceiver(this);

    /**
     * Holds the fragment weakly so pending scroll messages do not keep it alive. On each message
     * it folds a wrap slot back onto a real ad. For example, with 3 ads position 4 becomes 1 and
     * position 0 becomes 3. It then jumps the pager there without animation.
     */
    public static class AdScrollHandler extends Handler {
        private final WeakReference<LiveListFragment> owner;

        public AdScrollHandler(LiveListFragment object) {
            this.owner = new WeakReference(object);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (this.owner == null) {
                return;
            }
            if (owner.get().adPosition == 0) {
                owner.get().adPosition = owner.get().adInfos.size();
            } else if (owner.get().adPosition == (owner.get().adInfos.size() + 1)) {
                owner.get().adPosition = 1;
            }
            owner.get().adViewPager.setCurrentItem(owner.get().adPosition, false);
        }
    }

    /**
     * Starts AdRequestTask with pageIndex as its single string argument; this fragment receives
     * the result as the callback.
     */
    final void loadLiveList() {
        new AdRequestTask(this).executeTask(new String[]{String.valueOf(pageIndex)});
    }

    /**
     * Loads the URL and marks the page loaded, then configures the WebView. JavaScript is enabled
     * and JsMediaBridge is exposed to the page under the name "android"; zoom, file access and app
     * cache are off. LiveWebViewClient handles navigation.
     */
    public void loadAdWebPage(String url) {
        webView.loadUrl(url);
        webLoaded = true;
        webView.setFocusable(true);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);

        jsBridge = new JsMediaBridge(webView);
        webView.addJavascriptInterface(jsBridge, "android");
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAllowFileAccess(false);
        settings.setAppCacheEnabled(false);
        webView.setWebViewClient(new LiveWebViewClient(this));
    }

    /**
     * Removing before adding keeps repeated calls from stacking the same header twice.
     */
    private void showAdHeader() {
        if (!TextParseUtil.isNullOrLiteralNull(adInfo.getUrl())) {
            listView.removeHeaderView(adHeaderView);
            listView.addHeaderView(adHeaderView);
        }
    }

    public void hideAd() {
        adViewPager.setVisibility(View.GONE);
        dotLayout.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the dot row from scratch so its size matches adInfos. Each dot is 7 dp square with
     * 4 dp side margins, and the first starts disabled, which is the selected look.
     */
    private void buildAdDots() {
        if (adInfos == null) {
            return;
        }
        dotLayout.removeAllViews();
        dotViews = new View[adInfos.size()];
        for (int i = 0; i < dotViews.length; i++) {
            dotViews[i] = new View(getActivity());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = DeviceUtils.dpToPx(getActivity(), 4);
            layoutParams.leftMargin = DeviceUtils.dpToPx(getActivity(), 4);
            layoutParams.width = DeviceUtils.dpToPx(getActivity(), 7);
            layoutParams.height = DeviceUtils.dpToPx(getActivity(), 7);
            dotViews[i].setLayoutParams(layoutParams);
            dotViews[i].setBackgroundResource(R.drawable.live_ad_dot);
            if (i == 0) {
                dotViews[i].setEnabled(false);
            } else {
                dotViews[i].setEnabled(true);
            }
            dotLayout.addView(dotViews[i]);
        }
    }

    public void showAd() {
        adViewPager.setVisibility(View.VISIBLE);
        dotLayout.setVisibility(View.VISIBLE);
    }

    public void registerLiveReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ActionConstants.ACTION_LIVE_LIST_REFRESH);
        filter.addAction(ActionConstants.ACTION_LIVE_LIST_UPDATE);
        filter.addAction(ActionConstants.ACTION_LIVE_LIST_RELOAD);
        getActivity().registerReceiver(receiver, filter);
    }

    /**
     * Makes the tab's list or grid visible before notifying. The hot and follow tabs notify
     * listAdapter, every other tab gridAdapter, and a null adapter is skipped.
     */
    private void notifyAdapters() {
        setListVisibility(this.tabName, View.VISIBLE);
        if (!"hot".equals(this.tabName) && !"follow".equals(this.tabName)) {
            if (this.gridAdapter != null)
                this.gridAdapter.notifyDataSetChanged();
        } else if (this.listAdapter != null)
            this.listAdapter.notifyDataSetChanged();
    }

    /**
     * Out-of-range indexes are ignored; otherwise exactly one dot ends up disabled.
     */
    private void selectDot(int i) {
        if ((i < 0) || (i > dotViews.length - 1)) {
            return;
        }
        dotViews[i].setEnabled(false);
        for (int j = 0; j < dotViews.length; j++) {
            if (j != i) {
                dotViews[j].setEnabled(true);
            }
        }
    }

    // Marks the dot that belongs to the current pager position, wrapping at both ends
    void syncAdDot() {
        // With 3 ads: adPosition 0 selects dot 2, adPosition 4 selects dot 0, and adPosition 2
        // selects dot 1.
        if (adPosition == 0) {
            selectDot(adInfos.size() - 1);
        } else if (adPosition == adInfos.size() + 1) {
            selectDot(0);
        } else {
            selectDot(adPosition - 1);
        }
    }

    /**
     * Always returns true once the URL has been handed to UrlSchemeHandler.
     */
    boolean openAdUrl(String url) {
        UrlSchemeHandler.handleUrl(url, getActivity());
        return true;
    }

    /**
     * The type argument is not used; the method restarts from offset 0 and marks loading after the
     * request is started.
     */
    void reloadLiveList(int type) {
        this.page = 0;
        requestLiveData();
        this.loading = true;
    }

    /**
     * A zero timestamp gives an empty string. Any other value is formatted as month-day
     * hour:minute in the default time zone.
     */
    String formatTime(long paramLong) {
        SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
        String str = "";
        if (0L == paramLong) {
            return str;
        }
        return localSimpleDateFormat.format(Long.valueOf(paramLong));
    }

    /**
     * Uses the same tab split as notifyAdapters: hot and follow invalidate the list adapter, other
     * tabs invalidate the grid adapter.
     */
    private void invalidateAdapters() {
        if (!"hot".equals(this.tabName) && !"follow".equals(this.tabName)) {
            if (this.gridAdapter != null)
                this.gridAdapter.notifyDataSetInvalidated();
        } else if (this.listAdapter != null)
            this.listAdapter.notifyDataSetInvalidated();
    }

    /**
     * Acts only on the reload button while the tab is visible. The text changes to the loading
     * label only if a request was actually started, but auto-scroll restarts either way.
     */
    @Override
    public void onClick(View v) {
        AppLogs.printLog(5, "Ryan", "onClick");
        if ((v.getId() == R.id.tv_reload) && this.visible) {
            if (!this.loading) {
                this.page = 0;
                requestLiveData();
                this.loading = true;
                reloadText.setText("正在加载...");
            }
            startAutoScroll();
        }
    }

    /**
     * The per-tab timestamp preference is reset to 0 here; onResult overwrites it with the current
     * time when a non-empty page arrives.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerLiveReceiver();
        AppUtils.saveLongPreference("LiveListFragment_live_list_" + tabName, 0L);
    }

    /**
     * Builds the views specific to the tab, then fills the list from the cached JSON stored for
     * that tab so content shows before the network answers.
     */
    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        View localView = super.onCreateView(paramLayoutInflater, paramViewGroup, paramBundle);
        if ("hot".equals(this.tabName)) {
            DensityUtil.trackEvent(82);
            listView = getListView().getRefreshableView();
            // The previous focus header is removed before a new one is inflated, so recreating the
            // view does not stack banners.
            listView.removeHeaderView(focusView);
            focusView = View.inflate(getActivity(), R.layout.fragment_live_focus, null);
            adViewPager = (NoScrollViewPager) focusView.findViewById(R.id.vp_hot_ad);
            adViewPager.setOffscreenPageLimit(3);
            dotLayout = (LinearLayout) focusView.findViewById(R.id.ll_live_hot_ad_dot);

            getListView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            getListView().setOnRefreshListener(this);
            getListView().setOnLastItemVisibleListener(this);
            listView.addHeaderView(focusView);

            listAdapter = new LiveListAdapter(getActivity(), this.liveList);
            listAdapter.setListType(this.tabName);
            listView.setAdapter(listAdapter);
            adViewPager.addOnPageChangeListener(new PageChangeListener(this));

            //Sets the HeaderView
            listView.removeHeaderView(adHeaderView);
            adHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.nearby_ad_headview, null);
            ((TextView) adHeaderView.findViewById(R.id.bottom_line)).setVisibility(View.GONE);
            ((ImageView) adHeaderView.findViewById(R.id.iv_close_ad_tip)).setVisibility(View.GONE);
            webView = (WebView) adHeaderView.findViewById(R.id.webView_ad);
            //Transparent Background
            webView.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));
            webView.setBackgroundResource(R.color.white);
            // The web ad header is shown only when the cached ad's id differs from the stored
            // "ad_id" and the ad has a URL. In the other cases AdRequestTask runs instead. With no
            // cached ad, neither happens.
            adInfo = new ServerResponseParser().parseAdInfo(ApplicationBase.preferences.getString("nearbyAdInfo", null));
            if (null != adInfo) {
                if (!prefs.getStringValue("ad_id").equals(adInfo.getAid())) {
                    if (!TextParseUtil.isNullOrLiteralNull(adInfo.getUrl())) {
                        showAdHeader();
                        loadAdWebPage(adInfo.getUrl());
                    } else {
                        loadLiveList();
                    }
                } else {
                    loadLiveList();
                }
            }

            // The banner is first filled from the cached ad list; loadHotAd then fetches a fresh
            // one, which onResult applies as type 102.
            refreshAdBanner();
            loadHotAd();

        } else if ("new".equals(this.tabName)) {
            DensityUtil.trackEvent(83);
            // Static flag shared with PullToRefreshListView; onPause sets it back to 0.
            PullToRefreshListView.refreshResult = 2;
            // The refresh header is labelled with the current time and any refresh state is
            // completed before listeners are attached.
            String localObject = formatTime(System.currentTimeMillis());
            getGridView().getLoadingLayoutProxy().setLastUpdatedLabel((CharSequence) localObject);
            getGridView().onRefreshComplete();
            getGridView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            getGridView().setOnRefreshListener(this);
            getGridView().setOnLastItemVisibleListener(this);
            gridView = getGridView().getRefreshableView();
            gridView.setNumColumns(2);
            gridAdapter = new LiveFocusAdapter(getActivity(), this.liveList);
            gridView.setAdapter(gridAdapter);
            gridAdapter.setLiveType(this.tabName);
        } else if ("follow".equals(tabName)) {
            DensityUtil.trackEvent(81);
            PullToRefreshListView.refreshResult = 2;
            String localObject = formatTime(System.currentTimeMillis());
            getListView().getLoadingLayoutProxy().setLastUpdatedLabel((CharSequence) localObject);
            getListView().onRefreshComplete();
            getListView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            getListView().setOnRefreshListener(this);
            getListView().setOnLastItemVisibleListener(this);
            listView = getListView().getRefreshableView();
            listAdapter = new LiveListAdapter(getActivity(), this.liveList);
            listAdapter.setListType(this.tabName);
            listView.setAdapter(listAdapter);
        }
        // A non-empty cached list replaces liveList between invalidate and notify. An empty or
        // unparsable one shows the empty state with the reload button hidden. The live config is
        // parsed from the same string either way.
        String data = AppUtils.getStringPreference("liveListInfo_" + tabName, "");
        List<LiveListEntity> liveListData = null;
        if (!TextParseUtil.isNullOrLiteralNull(data)) {
            liveListData = new ServerResponseParser().parseLiveList(data);
            if (liveListData != null && liveListData.size() > 0) {
                emptyLayout.setVisibility(View.GONE);
                invalidateAdapters();
                liveList.clear();
                liveList.addAll(liveListData);
                notifyAdapters();
            } else {
                this.emptyLayout.setVisibility(View.VISIBLE);
                this.emptyIcon.setImageResource(R.drawable.ms_live_picture);
                this.emptyText.setText("主播们正在休息，去找人聊爱聊");
                this.reloadText.setVisibility(View.GONE);
            }

            ApplicationBase.liveConfig = parser.parseLiveConfig(data);
            if (ApplicationBase.liveConfig != null) {
                AppUtils.saveIntPreference("pk_position", ApplicationBase.liveConfig.getPk_position());
            }
        }
        this.reloadText.setOnClickListener(this);

        return localView;
    }

    /**
     * Stopping auto-scroll first means no further ticks post to the handler after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopAutoScroll();
        if (this.receiver != null) {
            getActivity().unregisterReceiver(this.receiver);
            this.receiver = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Resets the shared refresh flag. On the hot tab, the web ad's JS bridge is paused only if
        // a page was loaded.
        PullToRefreshListView.refreshResult = 0;
        if ("hot".equals(this.tabName)) {
            if (this.webLoaded && this.jsBridge != null) {
                this.jsBridge.stop2();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing the flag lets the next loadData or pull start a new request even if an earlier
        // one never answered.
        this.loading = false;
        AppLogs.printLog(5, "Ryan_", "isLoadingData==" + this.loading);
    }

    /**
     * Restarts from offset 0 when idle. When a request is already out, it only posts a deferred
     * LiveRefreshRunnable.
     */
    public void refreshLiveList() {
        AppLogs.printLog(5, "Ryan_", "isLoadingData==" + this.loading);
        if (!this.loading) {
            this.page = 0;
            this.loading = true;
            requestLiveData();
        } else {
            scheduleLoad();
        }
    }

    /**
     * A new Handler on the calling thread's looper runs LiveRefreshRunnable 200 ms later.
     */
    private void scheduleLoad() {
        new Handler().postDelayed(new LiveRefreshRunnable(this), 200L);
    }

    /**
     * adLoading blocks a second HotAdInfoTask until onResult clears it on a type 102 result.
     */
    public void loadHotAd() {
        if (!adLoading) {
            adLoading = true;
            new HotAdInfoTask(this).execute(new String[]{adTypeId});
        }
    }

    /**
     * Applies the banner list cached under "liveHotAdInfo"; an empty cache leaves everything
     * unchanged. With ads, swiping is disabled for a single ad, the dots and a new adapter are
     * built, and the empty layout is pushed down 100 dp to sit below the banner. Without ads, the
     * banner is hidden, auto-scroll stops and the margin is 0.
     */
    public void refreshAdBanner() {
        String localObject = AppUtils.getStringPreference("liveHotAdInfo", "");
        if (!TextParseUtil.isNullOrLiteralNull(localObject)) {
            List<AdInfo> localList = new ServerResponseParser().parseAdList(localObject);
            RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams) this.emptyLayout.getLayoutParams();
            if ((localList != null) && (localList.size() > 0)) {
                showAd();
                this.adInfos.clear();
                this.adInfos.addAll(localList);
                this.adViewPager.setNoScroll(adInfos.size() == 1);
                if (getActivity() != null) {
                    buildAdDots();
                    this.pagerAdapter = new AdPagerAdapter(getActivity().getSupportFragmentManager(), this.adInfos);
                    this.adViewPager.setAdapter(pagerAdapter);
                    // Selects the last dot; with 3 ads that is dot 2.
                    selectDot(localList.size() - 1);
                    localLayoutParams.topMargin = DeviceUtils.dpToPx(getActivity(), 100);
                }
            } else {
                localLayoutParams.topMargin = 0;
                hideAd();
                stopAutoScroll();
            }
            this.emptyLayout.setLayoutParams(localLayoutParams);
        }
    }

    /**
     * Only the second flag is read, as the tab's visibility. When shown, the first page is
     * requested if the tab is idle, the tab name is remembered, and the hot tab resumes JS and
     * auto-scroll. When hidden, the hot tab pauses both.
     */
    @Override
    public void loadData(boolean paramBoolean1, boolean paramBoolean2) {
        this.visible = paramBoolean2;
        if (paramBoolean2) {
            if (!this.loading) {
                this.page = 0;
                requestLiveData();
                this.loading = true;
            }
            if (TextParseUtil.isNotNullOrLiteralNull(tabName)) {
                AppUtils.saveStringPreference("LIVE_SHOW_TAB_NAME", tabName);
            }
            if ("hot".equals(this.tabName)) {
                notifyJsResume();
                startAutoScroll();
            }
        } else {
            if ("hot".equals(this.tabName)) {
                if (webLoaded && null != jsBridge) {
                    this.jsBridge.stop2();
                }
                stopAutoScroll();
            }
        }
    }

    /**
     * page is not reset here, so the request continues from the current offset and fetches the
     * next page.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase paramPullToRefreshBase) {
        if (!this.loading) {
            this.loading = true;
            requestLiveData();
        } else {
            scheduleLoad();
        }
    }

    @Override
    public void onLastItemVisible() {
        if (!this.loading) {
            this.loading = true;
            requestLiveData();
        } else {
            scheduleLoad();
        }
    }

    /**
     * hot and follow own the list view; any other tab name is treated as the grid.
     */
    private void setListVisibility(String paramString, int paramInt) {
        if (("hot".equals(paramString)) || ("follow".equals(paramString))) {
            getListView().setVisibility(paramInt);
        } else {
            getGridView().setVisibility(paramInt);
        }
    }

    /**
     * Reloads the first page. The hot tab also reruns AdRequestTask and resumes the JS bridge when
     * an ad exists. It refetches the banner only when no banner ads are held.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase paramPullToRefreshBase) {
        refreshLiveList();
        if ("hot".equals(this.tabName)) {
            loadLiveList();
            if (null != adInfo) {
                notifyJsResume();
            }
            if (null == adInfos || adInfos.size() <= 0) {
                loadHotAd();
            }
        }
    }

    /**
     * Nothing is sent for an empty tab name. Otherwise LiveListTask gets the tab, offset and page
     * size as strings, and DelayedLoadTask is started alongside it.
     */
    final void requestLiveData() {
        AppLogs.printLog(5, "Ryan_", "mLiveTypeName1==" + tabName);
        if (!TextParseUtil.isNullOrEmpty(tabName)) {
            AppLogs.printLog(5, "Ryan_", "mLiveTypeName2==" + tabName);
            new LiveListTask(this).execute(new String[]{tabName, page + "", pageSize + ""});
            new DelayedLoadTask(this, 1000).executeTask(new String[0]);
        }
    }

    final void notifyJsResume() {
        if (null != jsBridge) {
            jsBridge.start2();
        }
    }

    /**
     * Needs more than one ad and no running scroller. The first tick comes after 2 s and the next
     * ones every 3 s.
     */
    final void startAutoScroll() {
        if ((adInfos != null) && (adInfos.size() > 1) && (!autoScrolling)) {
            scheduler = Executors.newSingleThreadScheduledExecutor();
            scheduler.scheduleAtFixedRate(new AdScrollTask(null), 2L, 3L, TimeUnit.SECONDS);
            autoScrolling = true;
        }
    }

    /**
     * shutdownNow stops future ticks. Clearing the flag first allows a later start to create a new
     * executor.
     */
    final void stopAutoScroll() {
        if (autoScrolling) {
            autoScrolling = false;
            if (null != scheduler) {
                scheduler.shutdownNow();
            }
        }
    }

    @Override
    public void onResult(int requestType, Map<String, Object> result) {
        AppLogs.printLog(5, "Ryan_", "data");
        // Results that arrive after the fragment is detached are dropped, since every branch needs
        // the activity or its views.
        if (getActivity() == null) {
            return;
        }
        // List result: parsed items either replace or extend liveList, the live config is
        // refreshed, and loading is cleared.
        if (requestType == 101) {
            String data = (String) result.get("resultStr");
            AppLogs.printLog(5, "Ryan_", "data2==" + data);
            if (!TextParseUtil.isNullOrLiteralNull(data)) {
                List<LiveListEntity> liveListData = parser.parseLiveList(data);
                if (liveListData != null) {
                    if (liveListData.size() > 0) {
                        invalidateAdapters();
                        AppUtils.saveLongPreference("LiveListFragment_live_list_" + tabName, System.currentTimeMillis());
                        // Offset 0 means a fresh load, so old items are dropped. Otherwise the
                        // page is appended. For example, at page 20 with 20 items back, the list
                        // grows to 40 and page becomes 40.
                        if (page == 0) {
                            liveList.clear();
                        }
                        liveList.addAll(liveListData);
                        page += pageSize;
                        emptyLayout.setVisibility(View.GONE);
                        notifyAdapters();
                    } else {
                        // On a later page, an empty answer keeps the items already shown. Only an
                        // empty first page shows the empty state.
                        invalidateAdapters();
                        if (page == 0) {
                            liveList.clear();
                        }
                        if (liveList.size() > 0) {
                            emptyLayout.setVisibility(View.GONE);
                        } else {
                            emptyLayout.setVisibility(View.VISIBLE);
                            emptyIcon.setImageResource(R.drawable.ms_live_picture);
                            this.emptyText.setText("主播们正在休息，去找人聊爱聊");
                            this.reloadText.setVisibility(View.GONE);
                        }
                        notifyAdapters();
                    }

                    ApplicationBase.liveConfig = parser.parseLiveConfig(data);
                    if (ApplicationBase.liveConfig != null) {
                        AppUtils.saveIntPreference("pk_position", ApplicationBase.liveConfig.getPk_position());
                    }
                } else {
                    // An unparsable answer hides the list and shows the failure state with the
                    // reload button.
                    this.setListVisibility(this.tabName, View.GONE);
                    this.emptyLayout.setVisibility(View.VISIBLE);
                    this.emptyIcon.setImageResource(R.drawable.ms_message_empty);
                    this.emptyText.setText("数据加载失败");
                    this.reloadText.setVisibility(View.VISIBLE);
                }
            }
            // Runs after every list result, even one with no data. It posts a deferred refresh,
            // clears loading and resets the reload label.
            scheduleLoad();
            loading = false;
            reloadText.setText("重新加载");
        } else if (requestType == 102) {
            // Banner result, applied only on the hot tab. The existing pager adapter is reused and
            // notified when present, so the pager is not rebuilt.
            if ("hot".equals(this.tabName)) {
                String data = (String) result.get("resultStr");
                if (!TextParseUtil.isNullOrLiteralNull(data)) {
                    List<AdInfo> data2 = new ServerResponseParser().parseAdList(data);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.emptyLayout.getLayoutParams();
                    if ((data2 != null) && (data2.size() > 0)) {
                        showAd();
                        this.adInfos.clear();
                        this.adInfos.addAll(data2);
                        this.adViewPager.setNoScroll(adInfos.size() == 1);
                        if (getActivity() != null) {
                            buildAdDots();
                            if (pagerAdapter == null) {
                                this.pagerAdapter = new AdPagerAdapter(getActivity().getSupportFragmentManager(), this.adInfos);
                                this.adViewPager.setAdapter(pagerAdapter);
                            } else {
                                this.pagerAdapter.notifyDataSetChanged();
                            }
                            selectDot(data2.size() - 1);
                            layoutParams.topMargin = DeviceUtils.dpToPx(getActivity(), 100);
                        }
                    } else {
                        // The shared ad list is emptied and the adapter notified before the banner
                        // is hidden, so the pager drops its old pages.
                        adInfos.clear();
                        if (pagerAdapter == null) {
                            pagerAdapter = new AdPagerAdapter(getActivity().getSupportFragmentManager(), adInfos);
                            adViewPager.setAdapter(pagerAdapter);
                        } else {
                            pagerAdapter.notifyDataSetChanged();
                        }
                        hideAd();
                        stopAutoScroll();
                        layoutParams.topMargin = 0;
                    }

                    this.emptyLayout.setLayoutParams(layoutParams);
                }
            }
            // Cleared whatever the tab or data, so loadHotAd can run again.
            adLoading = false;
        } else if (requestType == 2) {// 广告页信息
            adInfo = (AdInfo) result.get("adInfo");
            // Ad-page info: an ad without an id removes the web header. Otherwise the header loads
            // only when the id differs from the stored "nearby_ad_id" and a URL exists.
            if (TextParseUtil.isNullOrLiteralNull(adInfo.getAid())) {
                listView.removeHeaderView(adHeaderView);
            } else if (!prefs.getStringValue("nearby_ad_id").equals(adInfo.getAid()) && !TextParseUtil.isNullOrLiteralNull(adInfo.getUrl())) {
                showAdHeader();
                loadAdWebPage(adInfo.getUrl());
            }
        } else if (1000 == requestType) {
            String resultStr = (String) result.get("resultStr");
            // The raw result string is handed to handleBeautyConfig with false as its second
            // argument.
            new UrlSchemeHandler().handleBeautyConfig(resultStr, false);
        }
    }

    /**
     * Runs on the scheduler thread. The constructor argument is ignored. Each tick advances
     * adPosition under the liveList lock and then sends an empty message, so AdScrollHandler does
     * the wrapping and the pager move on its own thread.
     */
    private class AdScrollTask implements Runnable {
        AdScrollTask(PageChangeListener paramPageChangeListener) {
        }

        @Override
        public void run() {
            synchronized (LiveListFragment.this.liveList) {
                LiveListFragment.this.adPosition = (LiveListFragment.this.adPosition + 1);
                LiveListFragment.this.handler.obtainMessage().sendToTarget();
            }
        }
    }
}
