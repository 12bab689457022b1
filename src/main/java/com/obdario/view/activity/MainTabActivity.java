/*
 * Hosts the app's bottom-tab shell. onCreate builds a TabHost whose tabs launch separate
 * activities, taking their order and labels from a JSON menu stored in preferences, or a fixed
 * six-tab layout when none is stored, and picks the starting tab from a saved homepage key. A
 * broadcast receiver, per-button click listeners and a checked-change callback, each built with
 * this activity, drive tab switches and badge updates through package-visible methods such as
 * updateFriendBadge, updateMsgBadge and refreshMoreCount. The live entry passes a permission
 * check, then onLiveClicked and startLive, which choose between an upload screen and the streaming
 * screen. Deep links arriving in onNewIntent can open playback or start an identity query whose
 * answer returns through onResult with request code 104, and onDestroy undoes the receiver,
 * streaming SDK and static instance that onCreate set up.
 */
package com.obdario.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.jalreren.R;
import com.google.gson.Gson;
import com.luck.picture.lib.permissions.RxPermissions;
import com.obdario.chat.activity.RecentChatActivityNew;
import com.obdario.chat.asynctask.ViewConfigSyncTask;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chatroom.activity.ChatRoomListActivity;
import com.obdario.common.activity.AlertDialogActivity;
import com.obdario.common.activity.UpLoadingActivity;
import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.common.notify.ChatPushReceiver;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.NotificationUtil;
import com.obdario.common.util.StoragePaths;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.view.StatusBarTint;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.SingleToast;
import com.obdario.control.util.StrUtil;
import com.obdario.control.util.ToastUtil;
import com.obdario.dynamic.view.DynamicActivityNew;
import com.obdario.find.activity.FindActivityNew;
import com.obdario.live.activity.InviteForRedPaperActivity;
import com.obdario.live.player.activity.PlaybackActivity;
import com.obdario.live.streaming.activity.CapStreamingActivity;
import com.obdario.model.entity.MainMenuInfo2;
import com.obdario.more.entity.Upgrade;
import com.obdario.net.callback.ResultCallback;
import com.obdario.nearby.view.NearByActivityNew;
import com.obdario.action.ActionConstants;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;
import com.obdario.beauty.SkinPrettifier;
import com.obdario.net.request.AnimListLoader;
import com.obdario.net.request.CodedFiveStringRequestTask;
import com.obdario.view.BaseTabActivity;
import com.obdario.view.custom.radiogroup.MyRadioGroup;
import app.dimen.DensityUtil;
import app.helper.AppHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.qiniu.pili.droid.rtcstreaming.RTCMediaStreamingManager;
import com.dorrerel.contants.Constants;
import com.dorrerel.interfaces.DorrerelInterface;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainTabActivity extends BaseTabActivity implements ResultCallback, View.OnClickListener {
    /**
     * Static handle to the live instance; set at the start of onCreate and cleared in onDestroy,
     * so it is null before creation and after destruction.
     */
    public static MainTabActivity instance = null;
    public TabHost                tabHost;
    public static int             defaultTab = 1;
    LinearLayout                  mainTabLayout;
    private StatusBarTint         statusBar;
    private View                  contentView;
    private Intent                nearbyIntent;
    private Intent                moreIntent;
    private Intent                chatIntent;
    private Intent                findIntent;
    private Intent                dynamicIntent;
    private Intent                chatRoomIntent;
    private MyRadioGroup          mainRadioGroup;
    RadioButton radioButton0;
    RadioButton radioButton1;
    RadioButton radioButton2;
    RadioButton radioButton3;
    RadioButton radioButton4;
    RadioButton radioButton5;
    TextView      chatNewText;
    RecentMessageDao chatDao;
    private TextView      msgNewText;
    private TextView    friendNewText;
    private TextView    moreNewText;
    public static WebView webView;
    private TextView      redPaperNewText;
    FrameLayout           redPaperLayout;
    private ImageView     redPaperImage;
    FrameLayout           liveOpenLayout;
    private FrameLayout   liveListLayout;
    private ImageView     liveTipImage;
    /**
     * Last per-user packets count read by updatePacketsNum.
     */
    int                   packetsNum;
    /**
     * 引导图
     */
    ImageView             guideImage;
    /**
     * Starts true, so onCreate skips looking up and wiring the guide image; the iv_guide click
     * branch therefore checks guideImage for null before using it.
     */
    boolean               guideDismissed = true;
    private String        userId         = "";
    boolean               initialized;
    int selectedTabId = R.id.radio_button0;
    String unselectedColor = "#929292";
    String selectedColor = "#fa3266";

    /**
     * Toggles fitsSystemWindows on the first child of the window's content frame; contentView is
     * assigned in onCreate just before the call there, and calling this before that assignment
     * would dereference null.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void setContentFitsSystemWindows(boolean enabled) {
        contentView.setFitsSystemWindows(enabled);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Published before the rest of setup runs, so the static handle is already non-null while
        // the tabs and receiver below are created.
        instance = this;
        //七牛初始化
        RTCMediaStreamingManager.init(getApplicationContext(), 0);
        // Resets this named preference to "0" on every creation of the activity.
        AppUtils.saveStringInNamedPrefs("_time_isNearby", "0");
        new RxPermissions(this);
        initialized = false;
        Intent intent = getIntent();
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                // A launch carrying a data Uri restarts this activity with NEW_TASK and CLEAR_TOP
                // plus the launcher action and category, keeping the same Uri; the current
                // creation still continues below.
                startActivity(new Intent(MainTabActivity.this, MainTabActivity.class).setData(data).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
            }
        }
        // 透明状态栏
        setTranslucentStatus();
        // Profiles flagged with isblank == 1 are sent to UserDetailActivity with a bottom toast,
        // but tab setup still proceeds, so the main screen is fully built behind it.
        if (ApplicationBase.preferences.getInt("isblank", 0) == 1) {
            Intent intent1 = new Intent(MainTabActivity.this, UserDetailActivity.class);
            startActivity(intent1);
            ToastUtil.getInstance().showBottomToast(MainTabActivity.this, "需要完善资料");
        }

        setContentView(R.layout.maintabs);

        new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();

        if (!guideDismissed) {
            guideImage = (ImageView) findViewById(R.id.iv_guide);
            guideImage.setOnClickListener(this);
        }

        // Captures the first child of the window content frame; it must be set before
        // setContentFitsSystemWindows below, which dereferences it.
        contentView = ((ViewGroup) this.getWindow().findViewById(Window.ID_ANDROID_CONTENT)).getChildAt(0);
        mainTabLayout = (LinearLayout) findViewById(R.id.ll_maintab);
        mainTabLayout.getViewTreeObserver().addOnGlobalLayoutListener(new MainTabLayoutListener(this));

        statusBar = new StatusBarTint(this);
        statusBar.setStatusBarTintEnabled(true);
        statusBar.setStatusBarTintResource(R.color.title_state_bg);
        setContentFitsSystemWindows(false);
        statusBar.setStatusBarTintResource(0);
        liveListLayout = (FrameLayout) findViewById(R.id.fl_live_list);
        redPaperImage = (ImageView) findViewById(R.id.iv_red_paper);
        redPaperImage.setOnClickListener(this);
        redPaperLayout = (FrameLayout) findViewById(R.id.fl_red_paper);

        // The roomchat string preference ("1" by default) sets the first visibility of the
        // live-list entry; updateLiveListVisibility right after applies the showlive int
        // preference and overrides it, e.g. roomchat "1" with showlive 0 ends GONE.
        if ("1".equals(AppUtils.getStringPreference("roomchat", "1"))) {
            liveListLayout.setVisibility(View.VISIBLE);
        } else {
            liveListLayout.setVisibility(View.GONE);
        }
        updateLiveListVisibility();
        liveTipImage = (ImageView) findViewById(R.id.iv_live_tip);
        liveOpenLayout = (FrameLayout) findViewById(R.id.fl_live_open);
        liveOpenLayout.setOnClickListener(this);

        redPaperNewText = (TextView) findViewById(R.id.invited_red_paper_new);
        chatNewText = (TextView) findViewById(R.id.main_chat_new);
        msgNewText = (TextView) findViewById(R.id.main_msg_new);
        friendNewText = (TextView) findViewById(R.id.main_friend_new);
        moreNewText = (TextView) findViewById(R.id.more_red_new);


        radioButton0 = (RadioButton) findViewById(R.id.radio_button0);
        radioButton2 = (RadioButton) findViewById(R.id.radio_button2);
        radioButton3 = (RadioButton) findViewById(R.id.radio_button3);
        radioButton1 = (RadioButton) findViewById(R.id.radio_button1);
        radioButton4 = (RadioButton) findViewById(R.id.radio_button4);
        radioButton5 = (RadioButton) findViewById(R.id.radio_button5);
        // The letter in each listener class matches the tab tag the button's layout gets below:
        // radio_button2 sits in the live layout (E_TAB), radio_button3 in message (C_TAB),
        // radio_button4 in my (D_TAB) and radio_button5 in chat_room (F_TAB).
        radioButton0.setOnClickListener(new MainTabATabClickListener(MainTabActivity.this));
        radioButton2.setOnClickListener(new MainTabETabClickListener(MainTabActivity.this));
        radioButton1.setOnClickListener(new MainTabBTabClickListener(MainTabActivity.this));
        radioButton3.setOnClickListener(new MainTabCTabClickListener(MainTabActivity.this));
        radioButton4.setOnClickListener(new MainTabDTabClickListener(MainTabActivity.this));
        radioButton5.setOnClickListener(new MainTabFTabClickListener((MainTabActivity.this)));

        // One content intent per tab; createTab hands each to the TabHost, which starts that
        // activity as the tab's content. Only the chat room intent carries an extra, fromMainTab =
        // true.
        nearbyIntent = new Intent(this, NearByActivityNew.class);
        findIntent = new Intent(this, FindActivityNew.class);
        dynamicIntent = new Intent(this, DynamicActivityNew.class);
        chatIntent = new Intent(this, RecentChatActivityNew.class);
        moreIntent = new Intent(this, MoreSetActivity.class);
        chatRoomIntent = new Intent(this, ChatRoomListActivity.class).putExtra("fromMainTab", true);
        mainRadioGroup = (MyRadioGroup) findViewById(R.id.main_radio);
        mainRadioGroup.setOnCheckedChangeListener(checkedChangeListener);

        // Key of the tab to open first, compared against the menu names; when unset or unmatched,
        // the item at index 0 of the menu becomes the default.
        homepageTab = AppUtils.getStringPreference("obdario_homepage", "");

        tabHost = getTabHost();
        TabHost tabHost = MainTabActivity.this.tabHost;
        // Stores the layout's children by position under fixed menu names; this has to happen
        // before removeAllViews below, after which the views are reachable only through tabViews.
        // A group with fewer than six children leaves the later names absent.
        for (int i = 0; i < mainRadioGroup.getChildCount(); i++) {
            if (i == 0){
                tabViews.put("live",mainRadioGroup.getChildAt(i));
            }
            if (i == 1){
                tabViews.put("yinyuan",mainRadioGroup.getChildAt(i));
            }
            if (i == 2) {
                tabViews.put("svideo",mainRadioGroup.getChildAt(i));
            }
            if (i == 3) {
                tabViews.put("message",mainRadioGroup.getChildAt(i));
            }
            if (i == 4) {
                tabViews.put("my",mainRadioGroup.getChildAt(i));
            }
            if (i == 5) {
                tabViews.put("chat_room",mainRadioGroup.getChildAt(i));
            }
        }
        // Server-driven menu: a JSON list of MainMenuInfo2 stored under button_tabs, which, when
        // present and non-empty, decides which tabs exist and in what order.
        String buttonTabs = AppUtils.getStringPreference("button_tabs", "");

        if (!TextParseUtil.isNullOrLiteralNull(buttonTabs)) {
            Gson gson = new Gson();
            menuItems = gson.fromJson(buttonTabs, new MainMenuInfoListToken(this).getType());
        }
        // Rebuilds the bar in menu order: each item re-adds its saved view, relabels it with the
        // item title and adds a tab. The first item whose name equals homepageTab is checked and
        // sets homepageSelected; until then the item at index 0 is checked and sets currentTag.
        // Example: menu [yinyuan, live] with homepage "live" checks yinyuan at i = 0 (currentTag
        // A_TAB), then checks live at i = 1. Unknown names add nothing but still advance i.
        if (menuItems != null && menuItems.size() > 0) {
            mainRadioGroup.removeAllViews();
            int i = 0;
            for (MainMenuInfo2 menu : menuItems) {
                // getName is dereferenced for every item, so each entry in the stored JSON needs a
                // name.
                if (menu.getName().equals("live")){
                    FrameLayout liveLayout = (FrameLayout) tabViews.get("live");
                    mainRadioGroup.addView(liveLayout);
                    ((RadioButton)liveLayout.findViewById(R.id.radio_button2)).setText(menu.getTitle());
                    tabHost.addTab(createTab("E_TAB", R.string.main_find, R.drawable.icon_2_n, findIntent));
                    if (!homepageSelected) {
                        if (!TextParseUtil.isNullOrLiteralNull(homepageTab) && homepageTab.equals("live")) {
                            ((RadioButton)liveLayout.findViewById(R.id.radio_button2)).setChecked(true);
                            homepageSelected = true;
                        } else {
                            if (i == 0) {
                                currentTag = "E_TAB";
                                ((RadioButton)liveLayout.findViewById(R.id.radio_button2)).setChecked(true);
                            }
                        }
                    }
                }else if (menu.getName().equals("yinyuan")) {
                    RadioButton radioButton = (RadioButton) tabViews.get("yinyuan");
                    mainRadioGroup.addView(radioButton);
                    radioButton.setText(menu.getTitle());
                    tabHost.addTab(createTab("A_TAB", R.string.main_home, R.drawable.icon_1_n, nearbyIntent));
                    if (!homepageSelected) {
                        if (!TextParseUtil.isNullOrLiteralNull(homepageTab) && homepageTab.equals("yinyuan")) {
                            radioButton.setChecked(true);
                            homepageSelected = true;
                        } else {
                            if (i == 0) {
                                currentTag = "A_TAB";
                                radioButton.setChecked(true);
                            }
                        }
                    }
                } else if (menu.getName().equals("svideo")) {
                    RadioButton radioButton = (RadioButton) tabViews.get("svideo");
                    mainRadioGroup.addView(radioButton);
                    radioButton.setText(menu.getTitle());
                    tabHost.addTab(createTab("B_TAB", R.string.main_home4, R.drawable.icon_2_n, dynamicIntent));
                    if (!homepageSelected) {
                        if (!TextParseUtil.isNullOrLiteralNull(homepageTab) && homepageTab.equals("svideo")) {
                            radioButton.setChecked(true);
                            homepageSelected = true;
                        } else {
                            if (i == 0) {
                                currentTag = "B_TAB";
                                radioButton.setChecked(true);
                            }
                        }
                    }
                } else if (menu.getName().equals("message")) {
                    FrameLayout messageLayout = (FrameLayout) tabViews.get("message");
                    mainRadioGroup.addView(messageLayout);
                    ((RadioButton)messageLayout.findViewById(R.id.radio_button3)).setText(menu.getTitle());
                    tabHost.addTab(createTab("C_TAB", R.string.main_news, R.drawable.icon_3_n, chatIntent));
                    if (!homepageSelected) {
                        if (!TextParseUtil.isNullOrLiteralNull(homepageTab) && homepageTab.equals("message")) {
                            ((RadioButton)messageLayout.findViewById(R.id.radio_button3)).setChecked(true);
                            homepageSelected = true;
                        } else {
                            if (i == 0) {
                                currentTag = "C_TAB";
                                ((RadioButton)messageLayout.findViewById(R.id.radio_button3)).setChecked(true);
                            }
                        }
                    }
                } else if (menu.getName().equals("my")) {
                    FrameLayout myLayout = (FrameLayout) tabViews.get("my");
                    mainRadioGroup.addView(myLayout);
                    ((RadioButton)myLayout.findViewById(R.id.radio_button4)).setText(menu.getTitle());
                    tabHost.addTab(createTab("D_TAB", R.string.more, R.drawable.icon_4_n, moreIntent));
                    if (!homepageSelected) {
                        if (!TextParseUtil.isNullOrLiteralNull(homepageTab) && homepageTab.equals("my")) {
                            ((RadioButton)myLayout.findViewById(R.id.radio_button4)).setChecked(true);
                            homepageSelected = true;
                        } else {
                            if (i == 0) {
                                currentTag = "D_TAB";
                                ((RadioButton)myLayout.findViewById(R.id.radio_button4)).setChecked(true);
                            }
                        }
                    }
                }else if(menu.getName().equals("chat_room")){
                    FrameLayout charRoomLayout = (FrameLayout) tabViews.get("chat_room");
                    mainRadioGroup.addView(charRoomLayout);
                    ((RadioButton)charRoomLayout.findViewById(R.id.radio_button5)).setText(menu.getTitle());
                    tabHost.addTab(createTab("F_TAB", R.string.more, R.drawable.icon_4_n, chatRoomIntent));
                    if (!homepageSelected) {
                        if (!TextParseUtil.isNullOrLiteralNull(homepageTab) && homepageTab.equals("chat_room")) {
                            ((RadioButton)charRoomLayout.findViewById(R.id.radio_button5)).setChecked(true);
                            homepageSelected = true;
                        } else {
                            if (i == 0) {
                                currentTag = "F_TAB";
                                ((RadioButton)charRoomLayout.findViewById(R.id.radio_button5)).setChecked(true);
                            }
                        }
                    }
                }
                i++;
            }
        } else {
            // With no stored menu all six tabs are added in a fixed order and the live tab (E_TAB,
            // radio_button2) starts selected; the radio group keeps its layout order because
            // removeAllViews was not called on this path.
            tabHost.addTab(createTab("E_TAB", R.string.main_find, R.drawable.icon_2_n, findIntent));
            tabHost.addTab(createTab("A_TAB", R.string.main_home, R.drawable.icon_1_n, nearbyIntent));
            tabHost.addTab(createTab("B_TAB", R.string.main_home4, R.drawable.icon_2_n, dynamicIntent));
            tabHost.addTab(createTab("F_TAB", R.string.chatroom, R.drawable.icon_4_n, chatRoomIntent));
            tabHost.addTab(createTab("C_TAB", R.string.main_news, R.drawable.icon_3_n, chatIntent));
            tabHost.addTab(createTab("D_TAB", R.string.more, R.drawable.icon_4_n, moreIntent));
            currentTag = "E_TAB";
            radioButton2.setChecked(true);
        }

        // Every action listed here is delivered to the receiver field built with this activity;
        // the registration is paired with the unregister in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ActionConstants.CLOSE_MAINTAB);
        filter.addAction(ActionConstants.PERFECT_INFORMATION_ACTION);
        filter.addAction(ActionConstants.SHOW_MAIN_TAB1);
        filter.addAction(ActionConstants.SHOW_MAIN_TAB2);
        filter.addAction(ActionConstants.SHOW_MAIN_TAB3);
        filter.addAction(ActionConstants.SHOW_MAIN_TAB4);
        filter.addAction(ActionConstants.SHOW_MAIN_TAB5);
        filter.addAction(ActionConstants.SHOW_MORE_POINT);
        filter.addAction(ActionConstants.MSG_REFRESH_CHAT_MESSAGE_COUNT);
        filter.addAction(ActionConstants.DYNAMIC_MAINTAB_NEW_RED_ACTION);
        filter.addAction(ActionConstants.INVITE_RED_PAPER_NUM_ACTION);
        filter.addAction(ActionConstants.USER_INFO_MYSELF_REFRESH_ACTION);
        filter.addAction(ActionConstants.INVITE_RED_PAPER_CLICK_ACTION);
        filter.addAction(ActionConstants.LIVE_VERTIFY_ACTION);
        filter.addAction(ActionConstants.SEND_VIDEO_BLOG_SUCCESS_ACTION);

        registerReceiver(receiver, filter);

        // The friend badge count sums the per-user join and quit family counters with the unread
        // total from RecentMessageDao; e.g. 2 joins, 1 quit and 4 unread give 7, so the badge
        // shows "7". Skipped entirely when no user id is stored.
        userId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
        if (!TextParseUtil.isNullOrLiteralNull(userId)) {
            chatDao = RecentMessageDao.getInstance(userId);
            if (null != chatDao) {
                int join = AppUtils.getIntPreference(ApplicationBase.getUserLoginInfo().getUserid() + "_joinFamilyNum", 0);
                int quit = AppUtils.getIntPreference(ApplicationBase.getUserLoginInfo().getUserid() + "_quitFamilyNum", 0);
                int count = join + quit + chatDao.getTotalNewNum();
                if (count > 0) {
                    updateFriendBadge(true, count);
                } else {
                    updateFriendBadge(false, count);
                }
            }
        }

        checkUpgrade();
        // When the static Upgrade.update equals 1, an app-wide broadcast goes out with event_tag
        // 8.
        if (Upgrade.update == 1) {
            Intent i = new Intent(ActionConstants.GOTO_LOGIN_NOFINCE_ACTION);
            i.putExtra("event_tag", 8);
            ApplicationBase.instance.sendBroadcast(i);
        }
        readNewbieFlag();
        // Passing true forces a push of the stored RTP list on creation regardless of the
        // ten-minute deadline; onResume later passes false.
        updateRtpList(true);
        updateListPacketsView();

        // The last stored anim_list_time ("0" if never saved) is the task's only argument.
        AnimListLoader animListLoader = new AnimListLoader(this);
        String animTime = AppUtils.getStringPreference("anim_list_time", "0");
        animListLoader.executeTask(new String[]{animTime});

        // On API 23 and above, phone state (request code 2) and coarse location (request code 4)
        // are requested separately; location start is broadcast at once when already granted,
        // otherwise onRequestPermissionsResult sends it after a grant for code 4.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(MainTabActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(MainTabActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE}, 2);
            }

            if (ContextCompat.checkSelfPermission(MainTabActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(MainTabActivity.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 4);
            } else {
                ApplicationBase.instance.sendBroadcast(new Intent(ActionConstants.BAIDU_LOCATION_START_ACTION));
            }
        }

        NotificationUtil notifyUtil = NotificationUtil.getInstance();
        // The notification-settings prompt appears at most once: popupedNotifySetting is saved
        // before the dialog starts, so a dismissed dialog never returns. It is started from the
        // application context, hence FLAG_ACTIVITY_NEW_TASK.
        if (Build.VERSION.SDK_INT >= 19
                && !notifyUtil.isNotificationEnabled(this)
                && !AppUtils.getBooleanPreference("popupedNotifySetting", false)) {
            AppUtils.saveBooleanPreference("popupedNotifySetting", true);
            Context ctx = ApplicationBase.instance;
            String noText = getString(R.string.dialog_cancel);
            String fromTag = NotificationUtil.class.getCanonicalName();
            Intent notifyIntent = AppHelper.newExtraIntent(ctx, AlertDialogActivity.class, "title", "温馨提示");
            notifyIntent.putExtra("ok_text", "去开启");
            notifyIntent.putExtra("cancel_text", noText);
            notifyIntent.putExtra("content", "开启通知权限，不错过每一条消息。");
            notifyIntent.putExtra("from", fromTag);
            notifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(notifyIntent);
        }

        AppLogs.printLog(5, "DevTag", AppHelper.newBuilderFrom("-MODEL-").append(Build.MODEL).toString());
        new ShowIconTask().executeTask(new Void[0]);
        // isFirstPop defaults to true and is written false before onFirstPopup runs, so that call
        // happens once until preferences are cleared.
        if(ApplicationBase.preferences.getBoolean("isFirstPop",true)){
            ApplicationBase.preferences.edit().putBoolean("isFirstPop", false).commit();
            AppUtils.onFirstPopup();
        }
        new ViewConfigSyncTask().execute(new String[0]);
    }//onCreate end.

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregister errors are swallowed, and nulling the field stops a second onDestroy from
        // trying again.
        if (receiver != null) {
            try {
                unregisterReceiver(receiver);
            } catch (Exception e) {

            }
            receiver = null;
        }
        // Resets static application flags and logs out through DorrerelInterface, then releases
        // the streaming SDK initialised at the top of onCreate.
        ApplicationBase.dorrerelReady = false;
        ApplicationBase.debugFlag = false;
        DorrerelInterface.loginOut();
        RTCMediaStreamingManager.deinit();
        instance = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The dismissal is remembered per user id under a _yinyuan_guide key and announced
            // with YINYUAN_DONEXT_SHOW_ACTION.
            case R.id.iv_guide:
                if (guideImage != null) {
                    guideImage.setVisibility(View.GONE);
                    guideDismissed = true;
                    AppUtils.saveBooleanPreference(ApplicationBase.getUserLoginInfo().getUserid() + "_yinyuan_guide", true);
                    Intent intent = new Intent(ActionConstants.YINYUAN_DONEXT_SHOW_ACTION);
                    ApplicationBase.instance.sendBroadcast(intent);
                }
                break;
            case R.id.iv_red_paper:
                Intent intent = new Intent(this, InviteForRedPaperActivity.class);
                startActivity(intent);
                DensityUtil.reportEvent(86);
                break;
            case R.id.fl_live_open:
                // Runtime permissions apply only above API 22; there, live starts only with both
                // audio and camera granted, otherwise request code 1 asks for whichever are
                // missing (both, audio only or camera only). Below that, live starts directly.
                if (Build.VERSION.SDK_INT > 22) {
                    if (ContextCompat.checkSelfPermission(MainTabActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(MainTabActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(MainTabActivity.this, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}, 1);
                    } else {
                        if (ContextCompat.checkSelfPermission(MainTabActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(MainTabActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                        } else {
                            if (ContextCompat.checkSelfPermission(MainTabActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(MainTabActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
                            } else {
                                onLiveClicked();
                            }
                        }
                    }
                } else {
                    onLiveClicked();
                }
                break;
        }
    }

    public void onVisibilityChanged(final boolean visible) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this new intent, which onResume reads for the
        // newMessage extra.
        setIntent(intent);


        if (intent != null) {
            // A live_list extra equal to "live_list" switches to the live tab by checking
            // radio_button2.
            String liveList = intent.getStringExtra("live_list");
            if (!TextParseUtil.isNullOrLiteralNull(liveList) && "live_list".equals(liveList)) {
                radioButton2.setChecked(true);
            }
        }

        if (intent != null) {
            Uri data = intent.getData();
            String liveRoomId = null;
            String liveAnchorId = null;
            if (data != null) {
                // Uri.getQueryParameter throws on non-hierarchical Uris; such a failure leaves
                // both ids null, which skips playback.
                try {
                    liveRoomId = data.getQueryParameter("rid");
                    liveAnchorId = data.getQueryParameter("userid");
                } catch (Exception e) {
                }
            }

            // Playback opens only when both rid and userid are present; the room id passes through
            // DeviceUtils.decryptParam, the anchor id is forwarded as is.
            if (!TextParseUtil.isNullOrLiteralNull(liveRoomId) && !TextParseUtil.isNullOrLiteralNull(liveAnchorId)) {
                Intent playback = new Intent(this, PlaybackActivity.class);
                playback.putExtra("liveRoomId", DeviceUtils.decryptParam(liveRoomId));
                playback.putExtra("liveAnchorId", liveAnchorId);

                startActivity(playback);
            }
        }
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                String isVerify = null;
                try {
                    isVerify = uri.getQueryParameter("verify");
                } catch (Exception e) {
                }
                // Any non-empty verify parameter triggers a "select" identification query built
                // from the values saved under the Identfication_* preferences; the answer comes
                // back in onResult.
                if (TextParseUtil.isNotNullOrLiteralNull(isVerify)) {
                    String th = AppUtils.getStringPreference("Identfication_biz_no", "");
                    String name = AppUtils.getStringPreference("Identfication_name", "");
                    String id = AppUtils.getStringPreference("Identfication_id", "");
                    String phone = AppUtils.getStringPreference("Identfication_phone", "");
                    String type = "select";
                    checkIdentification(type, name, id, phone, th);
                }
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Outcomes are read again from checkSelfPermission instead of grantResults. Code 1 (live)
        // starts live when both are granted, otherwise shows a settings dialog for the microphone
        // first, or for the camera when only that is missing. Code 4 starts location on grant;
        // code 2 has no follow-up here.
        if (requestCode == 1) {
            if (ContextCompat.checkSelfPermission(MainTabActivity.this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(MainTabActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                onLiveClicked();
            } else {
                if (ContextCompat.checkSelfPermission(MainTabActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    Intent intent = AppHelper.newExtraIntent(this, AlertDialogActivity.class, "from", "MainTabActivity");
                    intent.putExtra("title", "权限申请");
                    intent.putExtra("content", "爱聊需要获取麦克风权限，才能直播。\n\n请在设置-应用-爱聊-权限中开启相关权限");
                    intent.putExtra("ok_text", "去设置");
                    startActivity(intent);
                } else {
                    if (ContextCompat.checkSelfPermission(MainTabActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        Intent intent = AppHelper.newExtraIntent(this, AlertDialogActivity.class, "from", "MainTabActivity");
                        intent.putExtra("title", "权限申请");
                        intent.putExtra("content", "爱聊需要获取照相机权限。\n\n请在设置-应用-爱聊-权限中开启相关权限");
                        intent.putExtra("ok_text", "去设置");
                        startActivity(intent);
                    }
                }
            }
        } else if (requestCode == 4) {
            if (ContextCompat.checkSelfPermission(MainTabActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                ApplicationBase.instance.sendBroadcast(new Intent(ActionConstants.BAIDU_LOCATION_START_ACTION));
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The extra is removed once handled, so a later resume of the same intent does not clear
        // notifications or select radioButton3 again.
        if (getIntent().getBooleanExtra("newMessage", false)) {
            getIntent().removeExtra("newMessage");
            ChatPushReceiver.getInstance().clearNotifications();
            radioButton3.setChecked(true);
        }
        // Passing false means the RTP list is pushed only once the stored next_time_to_update_rtp
        // has passed.
        updateRtpList(false);
        updatePacketsNum();
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 每隔十分钟要更新一下rtplist
     */
    private void updateRtpList(boolean now) {
        // Runs when forced or when the clock is past the saved deadline. An empty rtp_list does
        // nothing and leaves the deadline unchanged, so it is retried on each resume. On a push
        // the next deadline becomes now plus 10 * 60 * 1000 = 600000 ms; a push at time t is
        // repeated only by a resume after t + 600000.
        if (now || System.currentTimeMillis() > ApplicationBase.preferences.getLong("next_time_to_update_rtp", 0)) {
            String rtpUrlST = ApplicationBase.preferences.getString("rtp_list", "");
            if (!TextUtils.isEmpty(rtpUrlST)) {
                // The stored list is comma-separated; each piece, untrimmed, becomes one entry.
                String[] array = rtpUrlST.split(",");
                ArrayList<String> rtpurls = new ArrayList<String>();
                Collections.addAll(rtpurls, array);
                AppLogs.printLog(5, "updateRtp", rtpurls.toString());
                Constants.m_pjSipHelper.rtppUpdate(rtpurls);
                ApplicationBase.preferences.edit().putLong("next_time_to_update_rtp", System.currentTimeMillis() + 10 * 60 * 1000).commit();
            }
        }
    }

    final void updatePacketsNum() {
        try {
            // The count is stored per user id as an int; it is wrapped through a string and parsed
            // back, and a NumberFormatException is ignored, leaving packetsNum unchanged.
            packetsNum = Integer.parseInt(AppUtils.getIntPreference(ApplicationBase.getUserLoginInfo().getUserid() + "_packets_num", 0) + "");
            // Zero or negative hides the red-paper count; a positive count is also passed to
            // updateMsgBadge.
            if (packetsNum > 0) {
                redPaperNewText.setVisibility(View.VISIBLE);
                updateMsgBadge(packetsNum);
            } else {
                redPaperNewText.setVisibility(View.GONE);
            }
        } catch (NumberFormatException e) {
        }
    }

    /**
     * Records that live has been opened, removes the first-use tip, then lets startLive pick the
     * screen.
     */
    private void onLiveClicked() {
        AppUtils.saveBooleanPreference("isFirstClickLive", false);
        hideLiveTip();
        startLive();
    }

    final void updateListPacketsView() {
        if (redPaperLayout != null) {
            // The red-paper entry is shown only when obdario_listpackets is exactly "1".
            if (!TextParseUtil.isNullOrLiteralNull(AppUtils.getStringPreference("obdario_listpackets", "")) && "1"
                    .equals(AppUtils.getStringPreference("obdario_listpackets", "0"))) {
                redPaperLayout.setVisibility(View.VISIBLE);
            } else {
                redPaperLayout.setVisibility(View.GONE);
            }
        }
    }

    final void startLive() {
        String filePath = AppUtils.getStringPreference(SkinPrettifier.modelPathKey, "");
        AppLogs.printLog(5, "DevTag_", "filePath====" + filePath);
        // When the beauty check reports ready and the model path preference is empty or names a
        // missing file, the upload screen opens; in every other case streaming starts with role 1.
        if (UpLoadingActivity.isBeautyModelReady() && (!TextParseUtil.isNotNullOrLiteralNull(filePath) || !StoragePaths.fileExists(filePath))) {
            Intent intent = new Intent(this, UpLoadingActivity.class);
            startActivity(intent);
        } else {
            Intent startIntent = new Intent(this, CapStreamingActivity.class);
            startIntent.putExtra("role", 1);
            startActivity(startIntent);
        }
    }

    final void updateLiveListVisibility() {
        // showlive defaults to 1, so only an explicit 0 hides the list.
        if (AppUtils.getIntPreference("showlive", 1) == 0) {
            liveListLayout.setVisibility(View.GONE);
        } else {
            liveListLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideLiveTip() {
        // The animation is cleared before hiding, so the tip stops animating once gone.
        if (liveTipImage.getVisibility() == View.VISIBLE) {
            liveTipImage.clearAnimation();
            liveTipImage.setVisibility(View.GONE);
        }
    }


    public void setTranslucentStatus() {
        // Below KitKat this flag is unavailable and the status bar is left untouched; onCreate
        // calls this before setContentView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            WindowManager.LayoutParams winParams = window.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            winParams.flags |= bits;
            window.setAttributes(winParams);
        }
    }

    /**
     * SHOW_MORE_POINT: a new mark under the "my" tab shows its red dot.
     */
    void refreshMoreCount() {
        moreNewText.setVisibility(View.VISIBLE);
    }

    public void readNewbieFlag() {
        ApplicationBase.preferences.getBoolean("isNewbie", false);
    }

    /**
     * Any positive num shows both the red-paper and chat badges, zero or negative hides both. The
     * text is always the plain number, so 150 reads "150" with no cap, unlike updateFriendBadge.
     */
    void updateMsgBadge(int num) {
        if (num > 0 && num <= 9) {
            redPaperNewText.setVisibility(View.VISIBLE);
            chatNewText.setVisibility(View.VISIBLE);
            redPaperNewText.setBackgroundResource(R.drawable.ms_red_bg1);
        } else if (num > 9 && num <= 99) {
            redPaperNewText.setVisibility(View.VISIBLE);
            redPaperNewText.setBackgroundResource(R.drawable.ms_red_bg1);
            chatNewText.setVisibility(View.VISIBLE);
        } else if (num > 99) {
            redPaperNewText.setVisibility(View.VISIBLE);
            redPaperNewText.setBackgroundResource(R.drawable.ms_red_bg1);
            chatNewText.setVisibility(View.VISIBLE);
        } else {
            redPaperNewText.setVisibility(View.GONE);
            chatNewText.setVisibility(View.GONE);
        }

        redPaperNewText.setText(num + "");
    }

    /**
     * With navigate true the friend badge shows the count, capped as "99+" above 99, on ms_red_bg1
     * for 1 to 9 and ms_red_bg from 10 up: 7 gives "7" on ms_red_bg1, 120 gives "99+" on
     * ms_red_bg. msgNewText is set INVISIBLE in both branches, keeping its space.
     */
    void updateFriendBadge(boolean navigate, int newCount) {
        if (navigate) {
            if (friendNewText != null) {
                friendNewText.setVisibility(View.VISIBLE);
                if (newCount >= 1 && newCount <= 9) {
                    friendNewText.setBackgroundResource(R.drawable.ms_red_bg1);
                } else if (newCount >= 10 && newCount <= 99) {
                    friendNewText.setBackgroundResource(R.drawable.ms_red_bg);
                } else if (newCount > 99) {
                    friendNewText.setBackgroundResource(R.drawable.ms_red_bg);
                }
                msgNewText.setVisibility(View.INVISIBLE);
                friendNewText.setText(newCount > 99 ? "99+" : "" + newCount);
            }
        } else {
            friendNewText.setVisibility(View.GONE);
            msgNewText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Builds a TabSpec from the tag, the label string resource, the icon drawable and an intent
     * whose activity becomes the tab content; tabHost must already be assigned.
     */
    private TabHost.TabSpec createTab(String tag, int labelId, int iconId, Intent content) {
        return tabHost.newTabSpec(tag).setIndicator(getString(labelId), getResources().getDrawable(iconId)).setContent(content);
    }

    public void checkIdentification(String type, String name, String id, String phone, String bizNo) {
        // Request code 104 ties this task to the 104 branch in onResult; arguments go in the order
        // type, name, id, phone, bizNo.
        new CodedFiveStringRequestTask(this, 104).executeTask(new String[]{type, name, id, phone, bizNo});
    }

    @Override
    public void onResult(int requestCode, Map<String, Object> resultMap) {
        // errno 0 means verified and goes straight to onLiveClicked; any other errno opens
        // SetYourRealAuthActivity. Both toast the server content, or a fixed text when content is
        // absent. An empty result string toasts a failure, and any parse or cast exception is
        // swallowed.
        if (104 == requestCode) {
            try {
                String resultStr = (String) resultMap.get("resultStr");
                AppLogs.logMessage("===认证查询==sResult===" + resultStr);
                if (!StrUtil.isEmpty(resultStr)) {
                    JSONObject resultObject = new JSONObject(resultStr);
                    String content = resultObject.optString("content");
                    if (resultObject.getInt("errno") == 0) {
                        onLiveClicked();
                        SingleToast.showToast(!TextParseUtil.isNotNullOrLiteralNull(content) ? "认证成功(6)" : content);
                    } else {
                        Intent authIntent = new Intent(this, SetYourRealAuthActivity.class);
                        authIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(authIntent);
                        SingleToast.showToast(!TextParseUtil.isNotNullOrLiteralNull(content) ? "认证失败(3)" : content);
                    }
                } else {
                    SingleToast.showToast("认证失败(1)");
                }
            } catch (Exception e) {
            }
        }
    }

    public void checkUpgrade() {
    }

    /**
     * Filled from the button_tabs preference in onCreate; stays empty when that preference is
     * absent, which selects the fixed tab layout.
     */
    private List<MainMenuInfo2> menuItems   = new ArrayList<MainMenuInfo2>();
    /**
     * Set only by the index-0 default or the fixed layout in onCreate, so it stays "" when the
     * stored homepage matches the first menu item.
     */
    String currentTag = "";
    private class ShowIconTask extends AsyncTaskBase {
        ShowIconTask() {

        }

        @Override
        protected Object doInBackground(Object[] params) throws JSONException {
            // Runs off the main thread; only a successful call with HTTP 200 and a non-empty body
            // is parsed.
            HttpHelper.HttpResult result = ServerApi.getMessageListConfig();
            if (result.success && result.code == 200) {
                try {
                    if (!TextParseUtil.isNullOrLiteralNull(result.body)) {
                        JSONObject jsonObject = AppUtils.parseJsonObject(result.body, false);
                        if (jsonObject == null) {
                            return "";
                        }
                        // Each show_icon key becomes a boolean preference that is true for any
                        // value except "0". A missing key throws a JSONException caught below,
                        // leaving the flags saved before it in place.
                        if (jsonObject.has("errno")) {
                            if (jsonObject.getInt("errno") == 0) {
                                JSONObject iconObject = jsonObject.getJSONObject("show_icon");
                                /**
                                 * 明人Bge. 1有 0没有
                                 * */
                                AppUtils.saveBooleanPreference("recentmsgico_config_mingren", !iconObject.getString("mingren").equals("0"));
                                /**
                                 * 贵族Bge.
                                 * */
                                AppUtils.saveBooleanPreference("recentmsgico_config_nobility", !iconObject.getString("nobility").equals("0"));
                                /**
                                 * 打招呼Bge
                                 * */
                                AppUtils.saveBooleanPreference("recentmsgico_config_accost", !iconObject.getString("accost").equals("0"));
                                AppUtils.saveBooleanPreference("recentmsgico_config_nickname_red", !iconObject.getString("nickname_red").equals("0"));
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Returns "" on every path; results reach the app only through the preferences written
            // above.
            return "";
        }
    }

    /**
     * The radio group's checked-change callback, built with this activity and attached in
     * onCreate.
     */
    @SuppressLint("ResourceAsColor")
    private MyRadioGroup.CheckedChangeCallback checkedChangeListener = new MainTabCheckedListener(MainTabActivity.this);
    /**
     * 记录默认首页tab
     */
    private String homepageTab = "";
    /**
     * Becomes true once a menu item matching homepageTab is checked, after which no later item
     * takes the selection.
     */
    private boolean homepageSelected = false;

    /**
     * Filled by position from the layout's children in onCreate; the keys are the menu names used
     * in the button_tabs JSON.
     */
    private Map<String, View> tabViews = new HashMap<String, View>();

    /**
     * Created at field initialisation, registered in onCreate and set to null after unregistering
     * in onDestroy.
     */
    private BroadcastReceiver receiver = new MainTabReceiver(this);
}
