/*
 * Shows two tabbed views of watch relationships for the logged-in user: one built from the
 * watch-me list and one from the my-watch list. onCreate binds views and adapters, opens the
 * my-watch tab and redraws both tabs from JSON cached in shared preferences. onResume then
 * requests fresh lists, which arrive in onResult keyed by action id. Each refresh method sorts
 * entries by their is_angel value into per-section lists that the adapters display, fills a header
 * from one chosen entry, stores a count in preferences and resizes the lists to fit their rows.
 * Tab changes come from title clicks, list flings and activity-level swipes, all routed through
 * switchTab.
 */
package com.obdario.more.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalreren.R;
import com.google.gson.Gson;
import com.obdario.chat.activity.GiftShopActivity;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.util.ResourceUtil;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.view.SpringProgressView;
import com.obdario.common.view.StrokeTextView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.list.adapter.WatchAdapter;
import com.obdario.list.task.WatchDataLoader;
import com.obdario.more.entity.WatchEntity;
import com.obdario.more.view.widget.HSlidableListView;
import com.obdario.net.callback.ResultCallback;
import com.obdario.nearby.entity.GsonObject;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.view.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dorrerel.tools.SharePreferenceHelp;

import app.helper.AppHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WatchActivity extends BaseActivity
        implements ResultCallback, View.OnClickListener, HSlidableListView.OnFlingListener {

    /**
     * Used both to read the cached lists and title map in onCreate and to store the per-user
     * watchmeNum and MywatchNum counts during refresh.
     */
    SharePreferenceHelp preferenceHelper = SharePreferenceHelp.getInstance(this);

    /**
     * Replaced wholesale by onResult or by the cached JSON, unlike the section lists below, which
     * keep their identity because the same objects were handed to the adapters.
     */
    List<WatchEntity> watchMeList = new ArrayList();
    List<WatchEntity> watchSoonEntries = new ArrayList<>();
    List<WatchEntity> watchEverEntries = new ArrayList<>();

    CustomScrollView scrollView;
    RelativeLayout angelBgLayout;
    ImageView watchAngelHeadImg;
    TextView watchDesc;
    TextView watchExperienceNum;
    TextView neverWatchText;
    TextView watchSoonTitle;
    TextView watchEverTitle;
    TextView watchName;
    StrokeTextView watchLevel;
    SpringProgressView watchProgress;
    RelativeLayout watchSoonLayout;
    RelativeLayout watchEverLayout;
    HSlidableListView watchSoonList;
    HSlidableListView watchEverList;
    WatchEntity watchAngel;
    private WatchAdapter watchSoonAdapter;
    private WatchAdapter watchEverAdapter;

    private RelativeLayout rootBox;
    private RelativeLayout myWatchTitleLayout;
    private RelativeLayout watchMeTitleLayout;
    private RelativeLayout myWatchTab;
    private RelativeLayout watchMeTab;
    private TextView myWatchTitle;
    private TextView myWatchTitleDown;
    private TextView watchMeTitle;
    private TextView watchMeTitleDown;

    RelativeLayout myAngelBg;
    RelativeLayout myAngelTitle;
    ImageView myAngelHeadImg;
    TextView myAngelDesc;
    TextView myAngelLevel;
    TextView myExperienceNum;
    TextView neverMyWatchText;
    TextView mySoonTitle;
    TextView myEverTitle;
    TextView myWatchOfTitle;
    SpringProgressView myExperienceProgress;
    RelativeLayout mySoonLayout;
    RelativeLayout myEverLayout;
    RelativeLayout myWatchOfLayout;
    HSlidableListView mySoonList;
    HSlidableListView myEverList;
    HSlidableListView myWatchOfList;
    WatchEntity myAngel;
    private WatchAdapter mySoonAdapter;
    private WatchAdapter myEverAdapter;
    private WatchAdapter myOfAdapter;

    /**
     * Shared by both header avatars; the same drawable is passed for the first two image slots,
     * and EXACTLY scaling is applied to the loaded image.
     */
    private DisplayImageOptions angelImageOptions =
            AppHelper.withDefaultOptions(
                    AppHelper.createImageOptionsBuilder(R.drawable.ms_details_angel_bj, R.drawable.ms_details_angel_bj, true,
                            true)).imageScaleType(ImageScaleType.EXACTLY).build();

    private int tabIndex = 0;//0为mywatch页，1为watchme页

    /**
     * Shows one tab and hides the other, moving the highlight colour and underline to the chosen
     * title and swapping the root background. Any value other than 0 takes the watch-me branch.
     */
    private void switchTab(int tabIndex) {
        this.tabIndex = tabIndex;
        if (this.tabIndex == 0) {
            rootBox.setBackgroundColor(ResourceUtil.getColorFromApp(R.color.bg_watch_me));
            myWatchTitle.setTextColor(ResourceUtil.getColorFromApp(R.color.skin_Default_Color));
            myWatchTitleDown.setVisibility(View.VISIBLE);
            watchMeTitle.setTextColor(ResourceUtil.getColorFromApp(R.color.defaultcolor));
            watchMeTitleDown.setVisibility(View.GONE);
            myWatchTab.setVisibility(View.VISIBLE);
            watchMeTab.setVisibility(View.GONE);
        } else {
            rootBox.setBackgroundColor(ResourceUtil.getColorFromApp(R.color.bg_watch_my));
            myWatchTitle.setTextColor(ResourceUtil.getColorFromApp(R.color.defaultcolor));
            myWatchTitleDown.setVisibility(View.GONE);
            watchMeTitle.setTextColor(ResourceUtil.getColorFromApp(R.color.skin_Default_Color));
            watchMeTitleDown.setVisibility(View.VISIBLE);
            myWatchTab.setVisibility(View.GONE);
            watchMeTab.setVisibility(View.VISIBLE);
        }
        // Posted rather than run inline, so it runs from the scroll view's message queue after the
        // visibility changes above have been applied.
        scrollView.post(new WatchScrollToTopTask(this));
    }

    List<WatchEntity> myWatchList = new ArrayList<WatchEntity>();
    List<WatchEntity> mySoonEntries = new ArrayList<>();
    List<WatchEntity> myEverEntries = new ArrayList<>();
    List<WatchEntity> myWatchOfEntries = new ArrayList<>();
    /**
     * Only the list fields are changed in place; the section lists that the adapters hold are
     * rebuilt from them.
     */
    @Override
    public void onResult(int actionId, Map<String, Object> header) {
        if (actionId == 0 && header != null) {
            if (header.size() > 0) {
                this.watchMeList = (List) header.get("list");
                if (watchMeList == null || watchMeList.size() <= 0) {
                    return;
                }
                refreshWatchMe();
            }
        } else if (actionId == 1 && header != null && header.size() > 0) {
            this.myWatchList = (List) header.get("list");
            if (myWatchList == null || myWatchList.size() <= 0) {
                return;
            }
            refreshMyWatch();
        }
    }

    /**
     * Splits watchMeList by is_angel: "0" goes to the soon section, "2" to the ever section and
     * "1" becomes the header angel. Other values are dropped. With several "1" entries the last
     * one in list order wins, because each one overwrites watchAngel.
     */
    private void refreshWatchMe() {
        if (watchMeList != null && watchMeList.size() > 0) {
            // Cleared and refilled in place because the adapters were built on these exact list
            // objects; assigning new lists would leave the adapters showing the old ones.
            watchEverEntries.clear();
            watchSoonEntries.clear();
            watchAngel = null;
            for (int i = 0; i < watchMeList.size(); i++) {
                if (watchMeList.get(i).getIs_angel().equals("0")) {
                    // The section title is looked up in the shared userWatchName map by the
                    // is_angel key, so it is set again for every matching entry, always to the
                    // same text.
                    watchSoonTitle.setText(UserConstants.userWatchName.get(watchMeList.get(i).getIs_angel()));
                    watchSoonEntries.add(watchMeList.get(i));
                } else if (watchMeList.get(i).getIs_angel().equals("1")) {
                    watchAngel = watchMeList.get(i);
                } else if (watchMeList.get(i).getIs_angel().equals("2")) {
                    watchEverTitle.setText(UserConstants.userWatchName.get(watchMeList.get(i).getIs_angel()));
                    watchEverEntries.add(watchMeList.get(i));
                }
            }
            // Stores 1 or 0 under "watchmeNum" plus the user id, depending only on whether a
            // header angel was found.
            if (watchAngel != null) {
                preferenceHelper.setIntValue(AppHelper
                        .newStringBuilder("watchmeNum")
                        .append(ApplicationBase.getUserLoginInfo().getUserid()).toString(),1);
            } else {
                preferenceHelper.setIntValue(AppHelper
                        .newStringBuilder("watchmeNum")
                        .append(ApplicationBase.getUserLoginInfo().getUserid()).toString(),0);
            }
            if (watchAngel != null) {
                watchDesc.setText(watchAngel.getDescription());
                watchLevel.setText(watchAngel.getWatch_honor());
                watchExperienceNum.setText(watchAngel.getFriendly());
                watchName.setText(watchAngel.getWatch_name());
                // Three gradient colours plus a background colour for the progress bar. The
                // percent text is parsed with parseIntQuiet, so a value that cannot be read as an
                // integer does not throw.
                watchProgress.setColors(new int[] {Color.parseColor("#ff6e3b"), Color.parseColor("#ff3b63"),
                        Color.parseColor("#ff3b63")}, Color.parseColor("#cccbcb"));
                watchProgress.setCurrentCount(TextParseUtil.parseIntQuiet(watchAngel.getPercent()));
                ImageLoader.getInstance().displayImage(watchAngel.getAvatar(), watchAngelHeadImg,
                        angelImageOptions);
                // Only watch_type "2" and "3" change the header background; any other type keeps
                // whatever background the layout or an earlier refresh left.
                if (watchAngel.getWatch_type().equals("2")) {
                    angelBgLayout.setBackgroundResource(R.drawable.ms_guard_my_heads_purple);
                } else if (watchAngel.getWatch_type().equals("3")) {
                    angelBgLayout.setBackgroundResource(R.drawable.ms_guard_my_heads_orange);
                }
            }
            watchSoonAdapter.notifyDataSetChanged();
            watchEverAdapter.notifyDataSetChanged();
            // The lists sit inside a scroll view, so each list is sized to the full height of its
            // rows after the adapters are notified.
            adjustListHeight(watchSoonList);
            adjustListHeight(watchEverList);
            scrollView.smoothScrollTo(0, 20);
        }
        // Visibility is set even when the list was empty, so it reflects whatever the section
        // lists held from the last successful refresh.
        if (watchAngel != null) {
            neverWatchText.setVisibility(View.GONE);
        } else {
            neverWatchText.setVisibility(View.VISIBLE);
        }
        if (watchSoonEntries != null && watchSoonEntries.size() > 0) {
            watchSoonLayout.setVisibility(View.VISIBLE);
        } else {
            watchSoonLayout.setVisibility(View.GONE);
        }
        if (watchEverEntries != null && watchEverEntries.size() > 0) {
            watchEverLayout.setVisibility(View.VISIBLE);
        } else {
            watchEverLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Splits myWatchList the same way as refreshWatchMe, except that is_angel "1" entries form
     * their own my-watch-of section instead of a single header. The first entry of that section
     * then drives the header.
     */
    private void refreshMyWatch() {
        if (myWatchList != null && myWatchList.size() > 0) {
            myEverEntries.clear();
            mySoonEntries.clear();
            myWatchOfEntries.clear();
            myAngel = null;
            for (int i = 0; i < myWatchList.size(); i++) {
                if (myWatchList.get(i).getIs_angel().equals("0")) {
                    mySoonTitle.setText(UserConstants.userWatchName.get(myWatchList.get(i).getIs_angel()));
                    mySoonEntries.add(myWatchList.get(i));
                } else if (myWatchList.get(i).getIs_angel().equals("1")) {
                    myWatchOfTitle.setText(UserConstants.userWatchName.get(myWatchList.get(i).getIs_angel()));
                    myWatchOfEntries.add(myWatchList.get(i));
                } else if (myWatchList.get(i).getIs_angel().equals("2")) {
                    myEverTitle.setText(UserConstants.userWatchName.get(myWatchList.get(i).getIs_angel()));
                    myEverEntries.add(myWatchList.get(i));
                }
            }
            // The count is stored before the header entry is removed below, so it includes that
            // entry. For example, three "1" entries store 3, even though only two stay in the list
            // when the first has watch_type "1".
            if (myWatchOfEntries != null) {
                preferenceHelper.setIntValue(AppHelper
                        .newStringBuilder("MywatchNum")
                        .append(ApplicationBase.getUserLoginInfo().getUserid()).toString(),myWatchOfEntries.size());
            } else {
                preferenceHelper.setIntValue(AppHelper
                        .newStringBuilder("MywatchNum")
                        .append(ApplicationBase.getUserLoginInfo().getUserid()).toString(),0);
            }
            if (myWatchOfEntries != null && myWatchOfEntries.size() > 0) {
                // The header only shows full details when this first entry has watch_type "1";
                // otherwise the header shows the never-watched state while the entry stays in the
                // list.
                myAngel = myWatchOfEntries.get(0);
                myAngelDesc.setText(myAngel.getDescription());
                myAngelLevel.setText(myAngel.getWatch_honor());
                myExperienceNum.setText(myAngel.getFriendly());
                if (myAngel.getWatch_type().equals("1")) {
                    neverMyWatchText.setVisibility(View.GONE);
                    myAngelTitle.setVisibility(View.VISIBLE);
                    myAngelBg.setBackgroundResource(R.drawable.ms_myguard_02);
                    ImageLoader.getInstance().displayImage(myAngel.getAvatar(), myAngelHeadImg,
                            angelImageOptions);
                    //首位已在顶部展示，从列表中移除
                    myWatchOfEntries.remove(0);
                    myExperienceProgress.setColors(new int[] {Color.parseColor("#ff6e3b"), Color.parseColor(
                            "#ff3b63"),
                            Color.parseColor("#ff3b63")}, Color.parseColor("#cccbcb"));
                    myExperienceProgress
                            .setCurrentCount(TextParseUtil.parseIntQuiet(myAngel.getPercent()));
                } else {
                    neverMyWatchText.setVisibility(View.VISIBLE);
                    myAngelTitle.setVisibility(View.GONE);
                    myAngelBg.setBackgroundResource(R.drawable.ms_myguard_01);
                }
            } else {
                neverMyWatchText.setVisibility(View.VISIBLE);
                myAngelTitle.setVisibility(View.GONE);
                myAngelBg.setBackgroundResource(R.drawable.ms_myguard_01);
            }
            // All three adapters are notified before measuring, because adjustListHeight asks each
            // adapter for its current rows.
            myOfAdapter.notifyDataSetChanged();
            mySoonAdapter.notifyDataSetChanged();
            myEverAdapter.notifyDataSetChanged();
            adjustListHeight(mySoonList);
            adjustListHeight(myEverList);
            adjustListHeight(myWatchOfList);
            scrollView.smoothScrollTo(0, 20);
        }
        // Checked after the possible remove(0), so a section whose only entry moved to the header
        // is hidden.
        if (myWatchOfEntries != null && myWatchOfEntries.size() > 0) {
            myWatchOfLayout.setVisibility(View.VISIBLE);
        } else {
            myWatchOfLayout.setVisibility(View.GONE);
        }
        if (mySoonEntries != null && mySoonEntries.size() > 0) {
            mySoonLayout.setVisibility(View.VISIBLE);
        } else {
            mySoonLayout.setVisibility(View.GONE);
        }
        if (myEverEntries != null && myEverEntries.size() > 0) {
            myEverLayout.setVisibility(View.VISIBLE);
        } else {
            myEverLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Passes the activity to the loader and the type as the single task argument; onResult tells
     * the two responses apart by action id 0 or 1.
     */
    public void loadWatchList(int type) {
        WatchDataLoader dataLoader = new WatchDataLoader(this);
        dataLoader.executeTask(new Integer[] {type});
    }

    @Override
    public void onClick(View v) {
        // Both profile clicks start UserInfoDetailActivity with the "userid" extra, while the gift
        // click uses "userId". Each does nothing when the matching header entry is null.
        switch (v.getId()) {
            case R.id.navbar_leftButton:
                finish();
                break;
            case R.id.watch_angel_head_layout:
                if (watchAngel != null) {
                    Intent intent = new Intent(this, UserInfoDetailActivity.class);
                    intent.putExtra("userid", watchAngel.getUserid());
                    startActivity(intent);
                }
                break;
            case R.id.mywatch_angel_head_layout:
                if (myAngel != null) {
                    Intent intent = new Intent(this, UserInfoDetailActivity.class);
                    intent.putExtra("userid", myAngel.getUserid());
                    startActivity(intent);
                }
                break;
            case R.id.img_mywatch_send_gift://送礼物
                if (myAngel != null) {
                    Intent intent = new Intent(this, GiftShopActivity.class);
                    intent.putExtra("userId", myAngel.getUserid());
                    startActivity(intent);
                }
                break;
            case R.id.layout_title_watchme :
                switchTab(1);
                break;
            case R.id.layout_title_mywatch:
                switchTab(0);
                break;
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters: every view, adapter and the scroll view must be bound before
        // switchTab and the cached refreshes run, since those touch them directly.
        initActivity(savedInstanceState, false);
        setContentView(R.layout.activity_watch_list);

        rootBox = (RelativeLayout) super.findViewById(R.id.root_box);

        myWatchTab = (RelativeLayout) super.findViewById(R.id.layout_mywatch_tab);
        watchMeTab = (RelativeLayout) super.findViewById(R.id.layout_watchme_tab);

        myWatchTitleLayout = (RelativeLayout) super.findViewById(R.id.layout_title_mywatch);
        watchMeTitleLayout = (RelativeLayout) super.findViewById(R.id.layout_title_watchme);

        myWatchTitle = (TextView) super.findViewById(R.id.title_mywatch);
        myWatchTitleDown = (TextView) super.findViewById(R.id.title_mywatch_down);
        watchMeTitle = (TextView) super.findViewById(R.id.title_watchme);
        watchMeTitleDown = (TextView) super.findViewById(R.id.title_watchme_down);

        // Only the two title layouts get this activity as click listener here; the ids for the
        // header heads and the gift image that onClick also handles are not given a listener in
        // this method.
        this.myWatchTitleLayout.setOnClickListener(this);
        this.watchMeTitleLayout.setOnClickListener(this);

        scrollView = (CustomScrollView) findViewById(R.id.sl_content);
        angelBgLayout = (RelativeLayout) findViewById(R.id.layout_watch_angle_bg);
        FrameLayout watchAngelHeadLayout = (FrameLayout) findViewById(R.id.layout_watch_angel);
        watchAngelHeadImg = (ImageView) findViewById(R.id.watch_angel_head_img);
        watchDesc = (TextView) findViewById(R.id.tv_watch_desc);
        watchLevel = (StrokeTextView) findViewById(R.id.tv_watch_leve);
        // Sets a fully transparent stroke, so the level shows only the fixed fill colour.
        watchLevel.setStrokColor(Color.parseColor("#00000000"));
        watchLevel.setTextColor(Color.parseColor("#E01941"));
        watchExperienceNum = (TextView) findViewById(R.id.experience_num);
        neverWatchText = (TextView) findViewById(R.id.tv_never_watch);
        watchName = (TextView) findViewById(R.id.tv_watch_name);
        watchSoonTitle = (TextView) findViewById(R.id.tv_watch_soon_title);
        watchEverTitle = (TextView) findViewById(R.id.tv_watch_ever_title);

        watchProgress = (SpringProgressView) findViewById(R.id.experience_progressBar);

        watchSoonLayout = (RelativeLayout) findViewById(R.id.layout_watch_soon);
        watchEverLayout = (RelativeLayout) findViewById(R.id.layout_watch_ever);
        watchSoonList = (HSlidableListView) findViewById(R.id.lv_watch_soon);
        watchEverList = (HSlidableListView) findViewById(R.id.lv_watch_ever);

        watchSoonList.setOnFlingListener(this);
        watchEverList.setOnFlingListener(this);

        // The false flag is used for the watch-me adapters and true for all three my-watch
        // adapters below.
        watchSoonAdapter = new WatchAdapter(this, watchSoonEntries, false);
        watchSoonList.setAdapter(watchSoonAdapter);

        watchEverAdapter = new WatchAdapter(this, watchEverEntries, false);
        watchEverList.setAdapter(watchEverAdapter);

        myAngelBg = (RelativeLayout) findViewById(R.id.layout_Angel_BG);
        myAngelTitle = (RelativeLayout) findViewById(R.id.mywatch_title);
        FrameLayout myWatchAngelHeadLayout =
                (FrameLayout) findViewById(R.id.layout_mywatch_angel);
        myAngelHeadImg = (ImageView) findViewById(R.id.mywatch_angel_head_img);

        ImageView sendGift = (ImageView) findViewById(R.id.img_mywatch_send_gift);

        myAngelDesc = (TextView) findViewById(R.id.tv_mywatch_desc);
        myAngelLevel = (TextView) findViewById(R.id.tv_mywatch_leve);
        myExperienceNum = (TextView) findViewById(R.id.mywatch_experience_num);
        neverMyWatchText = (TextView) findViewById(R.id.tv_never_mywatch);
        mySoonTitle = (TextView) findViewById(R.id.tv_mywatch_soon_title);
        myEverTitle = (TextView) findViewById(R.id.tv_mywatch_ever_title);
        myWatchOfTitle = (TextView) findViewById(R.id.tv_of_mywatch_title);

        myExperienceProgress = (SpringProgressView) findViewById(
                R.id.mywatch_experience_progressBar);

        mySoonLayout = (RelativeLayout) findViewById(R.id.layout_mywatch_soon);
        myEverLayout = (RelativeLayout) findViewById(R.id.layout_mywatch_ever);
        myWatchOfLayout = (RelativeLayout) findViewById(R.id.layout_watch_of_my);
        mySoonList = (HSlidableListView) findViewById(R.id.lv_mywatch_soon);
        myEverList = (HSlidableListView) findViewById(R.id.lv_mywatch_ever);
        myWatchOfList = (HSlidableListView) findViewById(R.id.lv_watch_of_my);

        mySoonList.setOnFlingListener(this);
        myEverList.setOnFlingListener(this);
        myWatchOfList.setOnFlingListener(this);

        mySoonAdapter = new WatchAdapter(this, mySoonEntries, true);
        mySoonList.setAdapter(mySoonAdapter);

        myEverAdapter = new WatchAdapter(this, myEverEntries, true);
        myEverList.setAdapter(myEverAdapter);

        myOfAdapter = new WatchAdapter(this, myWatchOfEntries, true);
        myWatchOfList.setAdapter(myOfAdapter);

        // Runs before the cached data is applied, so the my-watch tab is always the first one
        // shown.
        switchTab(0);


        //判断缓存里是否有数据，有数据进行加载
        String mywatchListJson = preferenceHelper.getStringValue(AppHelper
                .newStringBuilder("MyWatchList")
                .append(ApplicationBase.getUserLoginInfo().getUserid()).toString());
        // The title map is loaded before refreshMyWatch, since refreshing reads section titles
        // from UserConstants.userWatchName. Strings that isNullOrLiteralNull rejects are skipped.
        String watchTitleNameString = preferenceHelper.getStringValue("watchTitle");
        Gson watchTitleName = new Gson();
        if (!TextParseUtil.isNullOrLiteralNull(watchTitleNameString)) {
            UserConstants.userWatchName =
                    (Map) watchTitleName.fromJson(watchTitleNameString,
                            GsonObject.class).getObject();
        }
        // Cached lists are per user, keyed by the list name plus the login user id. They draw the
        // screen at once, before onResume requests fresh data.
        if (!TextParseUtil.isNullOrLiteralNull(mywatchListJson)) {
            myWatchList = watchTitleName.fromJson(mywatchListJson,
                    new WatchActivityListTypeToken(this).getType());
            refreshMyWatch();
        }
        String watchLevelJson = preferenceHelper.getStringValue(AppHelper
                .newStringBuilder("WatchMeList")
                .append(ApplicationBase.getUserLoginInfo().getUserid()).toString());
        // The same "watchTitle" preference is parsed again into the map before the watch-me cache
        // is applied.
        String watchTitleString = preferenceHelper.getStringValue("watchTitle");
        Gson watchTitle = new Gson();
        if (!TextParseUtil.isNullOrLiteralNull(watchTitleString)) {
            UserConstants.userWatchName =
                    (Map) watchTitle.fromJson(watchTitleString,
                            GsonObject.class).getObject();
        }
        if (!TextParseUtil.isNullOrLiteralNull(watchLevelJson)) {
            watchMeList = watchTitle.fromJson(watchLevelJson, new WatchNewListTypeToken(this)
                    .getType());
            refreshWatchMe();
        }
    }

    /**
     * Runs on every return to the screen, so both lists are requested again each time; type 1 (my
     * watch) is requested before type 0.
     */
    @Override protected void onResume() {
        super.onResume();
        loadWatchList(1);
        loadWatchList(0);
    }

    /**
     * A swipe is judged from the down and up points alone, with 100 pixels as the threshold. A
     * vertical move over 100 always wins. For example, down (300,200) and up (150,230) give dy 30
     * and dx 150, so it counts as a left swipe and calls dispatchPendingIntent.
     */
    @Override public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownX = event.getX();
            touchDownY = event.getY();
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            touchUpX = event.getX();
            touchUpY = event.getY();
            if (touchDownY - touchUpY > 100 || touchUpY - touchDownY > 100) {
                //竖直方向滑动，不切换页面
            } else if (touchDownX - touchUpX > 100) {
                //向左滑
                dispatchPendingIntent();
            } else if (touchUpX - touchDownX > 100) {
                //向右滑
                findContentView();
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Kept across events because the down position must still be there when the matching up event
     * arrives.
     */
    float touchDownX = 0;
    float touchUpX = 0;
    float touchDownY = 0;
    float touchUpY = 0;

    /**
     * 向左滑动
     */
    public void dispatchPendingIntent() {
        // Moves only from tab 0 to tab 1; a left swipe on tab 1 does nothing.
        if (this.tabIndex == 0) {
            switchTab(1);
        }
    }

    /**
     * 向右滑动
     */
    public void findContentView() {
        // Moves only from tab 1 back to tab 0, mirroring dispatchPendingIntent.
        if (this.tabIndex == 1) {
            switchTab(0);
        }
    }
    //动态设置ListView的高度
    private void adjustListHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            // Measuring with 0, 0 passes unspecified specs, so each row reports its natural
            // height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        int listViewDivider = listView.getDividerHeight();
        // Adds one divider between each pair of rows. For example, 3 rows of 50 px with a 2 px
        // divider give 150 + 2 × 2 = 154.
        totalHeight = totalHeight + (listViewDivider * (listAdapter.getCount() - 1));
        params.height = totalHeight;
        listView.setLayoutParams(params);
    }

    /**
     * A fling reported by a list does the same as a left swipe on the activity, so either gesture
     * moves from tab 0 to tab 1.
     */
    @Override public void onFling() {
        dispatchPendingIntent();
    }

    /**
     * Mirrors onFling for right flings, going back to tab 0 through findContentView.
     */
    @Override public void onFlingRight() {
        findContentView();
    }

}
