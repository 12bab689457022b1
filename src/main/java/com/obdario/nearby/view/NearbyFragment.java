/*
 * Shows nearby users in one of three layouts chosen by showType. The list is first filled from a
 * per-tag local cache and then replaced or extended with server pages. onCreate builds the adapter
 * for the active layout over the shared users list, and onCreateView attaches headers, cached rows
 * and a broadcast receiver. onResume, pull-down and the reload button call loadUsers, and onResult
 * handles user pages, banner data, the sign-voice check and accost replies. Sign-voice playback
 * ties the AudioPlayer, proximity wake lock, headset receiver and adapter playing flags together,
 * and releaseVoice undoes all of them.
 */
package com.obdario.nearby.view;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.dimen.DensityUtil;
import com.jalreren.R;
import com.google.gson.Gson;
import com.obdario.chat.asynctask.SendGiftIntentService;
import com.obdario.chat.entity.DialogButton;
import com.obdario.chat.entity.Gift;
import com.obdario.chatroom.entity.ShowIcon;
import com.obdario.common.activity.AlertDialogActivity;
import com.obdario.common.asynctask.LoadUserInfoTask;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.listener.DataCallback;
import com.obdario.common.listener.JsMediaBridge;
import com.obdario.common.media.UrlSchemeHandler;
import com.obdario.common.proximity.ProximityWakeLockManager;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.PermissionUtil;
import com.obdario.common.util.StoragePaths;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.view.pulltorefresh.library.HeaderGridView;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase.Mode;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.GiftDialogHelper;
import com.obdario.control.tools.MediaManager;
import com.obdario.action.ActionConstants;
import com.obdario.action.AppConstants;
import com.obdario.html.DownloadTask;
import com.obdario.loveranking.BaseRankingFragment2;
import com.obdario.live.entity.AccostInfo;
import com.obdario.live.player.activity.PlaybackActivity;
import com.obdario.live.view.ChatDialogFragment;
import com.obdario.match.activity.BoySearchingActivity;
import com.obdario.match.view.NearByUserHeadView;
import com.obdario.nearby.entity.AdInfo;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.entity.UserDisplay;
import com.obdario.nearby.adapter.NearbyUserAdapter;
import com.obdario.nearby.adapter.NearbyUserAdapter2;
import com.obdario.nearby.adapter.UserGridAdapter;
import com.obdario.net.request2.AdRequestTask;
import com.obdario.userlist.asynctask.NearbyRequestTask;
import com.obdario.net.request2.StringFetchTask;
import com.obdario.net.callback.ResultCallback;
import com.obdario.nearbydb.NearbyListDao;
import com.obdario.usercache.NearbyUserSaver;
import com.obdario.gsontype.ServerResponseParser;
import com.obdario.view.BaseFragmentActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dorrerel.tools.SharePreferenceHelp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.helper.AppHelper;
import lib.media.audio.AudioPlayer;

import org.json.JSONObject;

/**
 * Implements DataCallback for onDataReceived, ResultCallback for onResult (the callback of the
 * tasks that are given this fragment), and OnClickListener for the empty-state reload button.
 */
public class NearbyFragment extends BaseRankingFragment2 implements DataCallback, ResultCallback, View.OnClickListener {
    /**
     * Guards against overlapping user-list requests. onClick, onResume, resetToTop and
     * onPullDownToRefresh set it before calling loadUsers, and only the end of the type 1 branch
     * of onResult clears it. Until that branch runs, those entry points skip their request.
     */
    public boolean                            loading                = false;
    UserBaseInfo                              selectedUser           = null;
    /**
     * Banner data, first parsed from the stored nearbyAdInfo preference in onCreateView and later
     * replaced by the type 2 result in onResult; showAdHeader reads its URL.
     */
    AdInfo                                    adInfo                 = null;
    /**
     * Only the adapter matching showType is created in onCreate and the other two stay null, so
     * every use is branched on showType.
     */
    NearbyUserAdapter                                  listAdapter;
    UserGridAdapter                                    gridAdapter;
    NearbyUserAdapter2                                 cardAdapter;
    private SharePreferenceHelp                        prefs              = SharePreferenceHelp.getInstance(ApplicationBase.instance);
    /**
     * Created only in initWebView, so each start2 or stop2 call on it is null-checked for the case
     * where no banner page was loaded.
     */
    JsMediaBridge                                      jsBridge;
    WebView                                            adWebView;
    private ListView                                   listView4;
    private NearbyReceiver                             receiver;
    private NearByUserHeadView                         headerView;
    private HeaderGridView                             gridView2;
    private boolean                                    firstLoad2             = true;
    /**
     * Offset sent as the page argument of loadUsers. It is reset to 0 for a fresh load and grows
     * by 20 after each parsed reply, e.g. 0, then 20, then 40.
     */
    private int                                        page                   = 0;
    private int                                        pageSize               = 20;
    /**
     * Assigned from the fragment arguments in loadUsers and null before that. It is the cache key
     * for NearbyListDao and NearbyUserSaver, the source sent to the detail screen, and the value
     * matched against show_tab in updateDisplay.
     */
    private String                                     tag;
    /**
     * Never changed in this class, so every AdRequestTask call sends "1".
     */
    private Integer                                    requestType            = 1;
    /**
     * Timestamp parsed from each user-list reply and sent back with the next loadUsers call; it
     * starts empty.
     */
    private String                                     cursor                 = "";
    private AudioPlayer                                voiceHelper            = new AudioPlayer();
    /**
     * Kept by playSignSound so that, when the server check is enabled, the type 8601 reply can
     * still play the URL that was asked for.
     */
    private String                                     pendingSoundUrl;
    private int                                        pendingSoundDuration;
    /**
     * Mirrors the visible flag from loadData. onResume restarts the banner bridge only when this
     * is true and stops it otherwise.
     */
    private boolean                                    foreground             = false;
    private String                                     userId                 = "";
    private ImageView                                  emptyImage;
    private TextView                                   emptyText;
    private TextView                                   reloadText;
    private RelativeLayout                             emptyLayout;
    /**
     * The one list shared with whichever adapter is active. onCreateView seeds it from
     * cachedUsers, a page 0 reply replaces it and later pages append to it. The
     * notifyDataSetChanged calls in refreshAdapterIcon and setAdapterFlag redraw it.
     */
    private LinkedList<UserBaseInfo>                   users                  = new LinkedList<>();
    private List<UserBaseInfo>                         cachedUsers            = new ArrayList<>();
    /**
     * Set true when a non-empty user reply cannot be parsed into a list. onResult then shows the
     * empty layout with its reload button.
     */
    private boolean                                    noMoreData             = false;
    private Gson                                       gson                   = new Gson();
    private View                                       adHeadView;
    /**
     * Holds the code from the last onRequestPermissionsResult until the next onResume. That method
     * acts on code 1 and then resets this to -1, so each result is handled at most once.
     */
    private int                                        permissionRequestCode  = -1;
    /**
     * The adapters receive this callback object, which is built around this fragment.
     */
    ActionCallback actionCallback = new NearByUserActionCallback(this);

    /**
     * Receives message 2023 from playSound for local files and is handed to DownloadTask for
     * remote ones.
     */
    Handler                            handler                = new NearByHandler2(this);
    private AudioPlayer.DownloadListener voiceListener        = new NearByDialogListener2(this);

    public NearbyFragment() {
        Mode mode = Mode.DISABLED;
    }

    /**
     * Only the reload button reacts, though emptyLayout also uses this listener. It restarts from
     * offset 0 and hides the empty state, and does nothing while a load is running.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_reload) {
            if (!loading) {
                loading = true;
                page = 0;
                loadUsers();
                emptyLayout.setVisibility(View.GONE);
                reloadText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Locks the activity to portrait and creates only the adapter for the current showType,
     * passing it the stored ShowIcon settings. A showType other than 1, 2 or 3 leaves all three
     * adapters null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        final ShowIcon showIcon = getShowIcon();
        if (showType == 1) {
            listAdapter = new NearbyUserAdapter(getActivity(), users, actionCallback);
            listAdapter.setShowIcon(showIcon);
        } else if (showType == 2) {
            gridAdapter = new UserGridAdapter(getActivity(), users, actionCallback);
            gridAdapter.setShowIcon(showIcon);
        } else if (showType == 3) {
            cardAdapter = new NearbyUserAdapter2(getActivity(), users, actionCallback);
            cardAdapter.setShowIcon(showIcon);
        }
        // Kept so onItemClick can tell the current user's own row from other users' rows.
        userId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
    }

    /**
     * Relies on the view returned by the base class to contain the empty-state views, the refresh
     * widget and the auth bar used by updateDisplay.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        emptyLayout = (RelativeLayout) view.findViewById(R.id.rel_live_list_empty);
        emptyLayout.setOnClickListener(this);
        RelativeLayout.LayoutParams tempParams = (RelativeLayout.LayoutParams) emptyLayout.getLayoutParams();
        // Converts 50 dp to pixels for this device's density before setting it as the top margin.
        tempParams.topMargin = DeviceUtils.dpToPx(getActivity(), 50.0F);
        emptyLayout.setLayoutParams(tempParams);
        reloadText = (TextView) view.findViewById(R.id.tv_reload);
        reloadText.setOnClickListener(this);
        emptyText = (TextView) view.findViewById(R.id.tv_msg_empty);
        emptyText.setText("");
        emptyImage = (ImageView) view.findViewById(R.id.iv_msg_empty);
        emptyImage.setImageResource(R.drawable.ms_message_empty);
        // initHeader runs first so listView4 or gridView2 is set and the match header is attached
        // before setAdapterToView installs the adapter.
        initHeader();
        setAdapterToView();
        {
            // Loads the rows saved under this tag by NearbyUserSaver so the screen has content
            // before any network reply. A null DAO for the current user id gives an empty list.
            cachedUsers.clear();
            String nearbyTag = tag;
            NearbyListDao dao = NearbyListDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
            cachedUsers = dao != null ? dao.listByTag(nearbyTag) : new ArrayList<UserBaseInfo>();
        }
        // The stored banner is shown only when it has a URL and its aid differs from a stored
        // preference value. Its page is loaded in a task posted to the WebView rather than
        // directly during view creation.
        adInfo = new ServerResponseParser().parseAdInfo(ApplicationBase.preferences.getString("nearbyAdInfo", null));
        if (adInfo != null && !prefs.getStringValue("").equals(adInfo.getAid()) && !TextParseUtil.isNullOrLiteralNull(adInfo.getUrl())) {
            showAdHeader();
            adWebView.post(new NearbyLoadUrlTask(this));
        }
        // Refills the list the adapter was built with, so the cached rows appear without creating
        // a new adapter.
        this.users.clear();
        this.users.addAll(cachedUsers);
        // Registered on the activity here and unregistered in onDestroyView, so the receiver lives
        // as long as the view.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ActionConstants.NEARBY_MATCH_STATUS_CHANGE);
        intentFilter.addAction(ActionConstants.NEARBY_TIPS_STATUS_CHANGE);
        intentFilter.addAction(ActionConstants.YINYUAN_SECOND_CLICK_ACTION);
        receiver = new NearbyReceiver();
        getActivity().registerReceiver(receiver, intentFilter);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Resetting firstLoad2 makes the next onResume after the view is recreated reload the list
     * regardless of the three-minute window.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }
        releaseVoice();
        firstLoad2 = true;
    }

    /**
     * Rows whose live flag is "1" open the playback screen for that anchor. Other rows open the
     * profile detail, and only for rows that are not the current user are distance and tag added
     * as extras.
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        UserBaseInfo uInfo = (UserBaseInfo) arg0.getItemAtPosition(position);
        if ("1".equals(uInfo.getIsliveing())) {
            DensityUtil.recordEvent(84);
            Intent intent = new Intent(getActivity(), PlaybackActivity.class);
            intent.putExtra("videoPath", "");
            intent.putExtra("roomName", "");
            intent.putExtra("liveRoomId", "");
            intent.putExtra("liveAnchorId", uInfo.getUserid());//视频主播的用户id
            intent.putExtra("", "");
            intent.putExtra("extCapture", false);
            intent.putExtra("orientation", false);//点击时不知道是否是横屏，所以给false，默认是竖屏
            startActivity(intent);
        } else {
            if (uInfo.getUserid().equals(userId)) {
                Intent intent = new Intent(getActivity().getApplicationContext(), UserInfoDetailActivity.class);
                intent.putExtra("userid", uInfo.getUserid());
                intent.putExtra("userInfo", uInfo);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity().getApplicationContext(), UserInfoDetailActivity.class);
                intent.putExtra("distance", uInfo.getDistance());
                intent.putExtra("userid", uInfo.getUserid());
                intent.putExtra("userInfo", uInfo);
                intent.putExtra("comefrom", tag);
                startActivity(intent);
            }
        }
    }

    /**
     * Each pause stops the banner bridge and releases sign-voice playback, the proximity wake lock
     * and the headset receiver.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopVoice();
        releaseVoice();
    }

    /**
     * Only records the code. The follow-up runs in onResume, which comes after the permission
     * dialog is closed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (getActivity() == null) return;
        permissionRequestCode = requestCode;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLogs.printLog(5, "Alex", "show_type==" + showType + "==isInit==" + firstLoad2);
        // The last refresh time is stored as a millisecond string; a missing value defaults to
        // "0".
        SharedPreferences sp = ApplicationBase.instance.getSharedPreferences("_time_isNearby", Context.MODE_PRIVATE);
        String lastRequestTime = sp != null ? sp.getString("_time_isNearby", "0") : "0";
        long temp = System.currentTimeMillis() - TextParseUtil.parseLongNullSafe(lastRequestTime);
        // Reloads when more than 180000 ms (three minutes) have passed or on the first resume. For
        // example, stored 1,000,000 and now 1,200,000 gives 200,000, which is over the window, so
        // the list reloads. A stored "0" always exceeds it.
        if (temp > 180000L || firstLoad2) {
            // The banner request is not guarded by loading; only the user-list request is.
            requestUserList();
            if (!loading) {
                loading = true;
                page = 0;
                loadUsers();
            }
            firstLoad2 = false;
        }
        if (foreground) {
            if (jsBridge != null) {
                jsBridge.start2();
            }
        } else {
            stopVoice();
        }
        updateDisplay(false);
        // After a result with code 1, the search screen opens only when both microphone and
        // phone-state permissions are granted. Otherwise the settings tip is shown, requesting
        // only the microphone permission.
        if (permissionRequestCode == 1) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(getActivity(), BoySearchingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                PermissionUtil.showPermissionTips(getActivity(), 1, "悦音需要获取麦克风权限，才能进行语音对对碰。\n\n请在设置-应用-悦音-权限中开启相关权限", new String[]{Manifest.permission.RECORD_AUDIO});
            }
        }
        permissionRequestCode = -1;
    }

    /**
     * 更新附近横条标签
     * @param close 是否关闭
     */
    private void updateDisplay(boolean close){
        // The bar is shown only when the current user's display info has a show_tab that contains
        // this fragment's tag, and that tag is set. In every other case, and whenever close is
        // true, it is hidden.
        if (ApplicationBase.getUserInfo() != null && ApplicationBase.getUserInfo().getDisplay() != null && !TextParseUtil.isNullOrLiteralNull(tag) && ApplicationBase.getUserInfo().getDisplay().getShow_tab() != null  && ApplicationBase.getUserInfo().getDisplay().getShow_tab().contains(tag)){
            if (ApplicationBase.getUserInfo() != null) {
                if(close){
                    authTopLayout.setVisibility(View.GONE);
                }else {
                    UserDisplay display = ApplicationBase.getUserInfo().getDisplay();
                    // A display entry without a tag hides the bar even when the show_tab check
                    // passed.
                    if (display != null && TextParseUtil.isNotNullOrLiteralNull(display.getTag())) {
                        authTopLayout.setVisibility(View.VISIBLE);
                        if (authTextView != null && TextParseUtil.isNotNullOrLiteralNull(display.getText())) {
                            authTextView.setText(display.getText());
                        }
                        // The same icon URL feeds both the small icon and the full image. The
                        // image uses exact scaling with caching options, and the small icon is
                        // hidden when there is no URL.
                        if (TextParseUtil.isNotNullOrLiteralNull(display.getIcon())) {
                            authIconView.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(display.getIcon(), authIconView, AppConstants.bitmapOptions);
                        } else {
                            authIconView.setVisibility(View.GONE);
                        }
                        if (authImageView != null && TextParseUtil.isNotNullOrLiteralNull(display.getIcon())) {
                            DisplayImageOptions options = AppHelper.buildCacheOptions(true, true).imageScaleType(ImageScaleType.EXACTLY).build();
                            ImageLoader.getInstance().displayImage(display.getIcon(), authImageView, options);
                        }
                        // The display tag is stored on the bar so DisplayClickListener can read
                        // which entry was tapped.
                        authTopLayout.setTag(display.getTag());
                        authTopLayout.setOnClickListener(new DisplayClickListener(this));
                    } else {
                        authTopLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                authTopLayout.setVisibility(View.GONE);
            }
        }else {
            authTopLayout.setVisibility(View.GONE);
        }

    }

    /**
     * set adapter flag to playing or not
     */
    final void setAdapterFlag(boolean playing) {
        // Writes the flag on the adapter for the current layout and redraws it. startVoiceChat
        // sets it true and releaseVoice sets it false. The card adapter names the field isPlaying.
        if (showType == 1) {
            if (listAdapter != null) {
                listAdapter.playing = playing;
                listAdapter.notifyDataSetChanged();
            }
        } else if (showType == 2) {
            if (gridAdapter != null) {
                gridAdapter.playing = playing;
                gridAdapter.notifyDataSetChanged();
            }
        } else if (showType == 3) {
            if (cardAdapter != null) {
                cardAdapter.isPlaying = playing;
                cardAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * FUNCTION:实例化横条数据请求
     */
    private void requestUserList() {
        // Passes this fragment as the task's callback along with the request type as a string.
        new AdRequestTask(this).execute(requestType.toString());
    }

    /**
     * Starts a LoadUserInfoTask for the current user id and skips it when TextParseUtil reports
     * the id as null. The receiver calls this after the tips broadcast closes the bar.
     */
    private void requestUserInfo() {
        if (!TextParseUtil.isNullOrLiteralNull(ApplicationBase.getUserInfo().getUserid())) {
            LoadUserInfoTask lt = new LoadUserInfoTask();
            lt.execute(ApplicationBase.getUserInfo().getUserid());
        }
    }

    /**
     * FUNCTION:用户列表请求
     */
    final void loadUsers() {
        // The location array is sent with index 1 before index 0.
        Double[] value = ApplicationBase.getLocation();

        // The first request argument is a preference keyed by the user's id, and it defaults to
        // "2" when nothing usable is stored.
        String ISVOIP = prefs == null ? "" : prefs.getStringValue(ApplicationBase.getUserInfo().getUserid() + "");
        if (TextParseUtil.isNullOrLiteralNull(ISVOIP)) {
            ISVOIP = "2";
        }
        // A stored -1 means onecity was never seeded. It is then copied once from the
        // service_onecity setting (default 0) and read back, so later calls use the stored value.
        int oneCity = prefs == null ? 0 : prefs.getIntValue("onecity", -1);
        if (oneCity == -1){
            prefs.setIntValue("onecity",AppUtils.getIntPreference("service_onecity", 0));
            oneCity = prefs.getIntValue("onecity", -1);
        }

        // Re-read on every call. A missing argument gives an empty tag, which is sent with the
        // request and later used as the cache key.
        tag = getArguments().getString("tag","");
        int avatarstatus = prefs == null ? 0 : prefs.getIntValue("avatarstatus");
        // Sends every value as a string: the voip flag, both location values, page offset, page
        // size 20, cursor, the city flag, avatar status and tag.
        new NearbyRequestTask(this, 1).execute(ISVOIP, String.valueOf(value[1]), String.valueOf(value[0]), String.valueOf(page), String.valueOf(pageSize), cursor, AppHelper.concatInt("", oneCity), AppHelper.concatInt("", avatarstatus), tag);
    }

    @Nullable
    private ShowIcon getShowIcon() {
        String jsonShowIcon = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("show_icon");
        ShowIcon showIcon = null;
        if (!TextParseUtil.isNullOrLiteralNull(jsonShowIcon)) {
            showIcon = gson.fromJson(jsonShowIcon, ShowIcon.class);
        }
        return showIcon;
    }

    /**
     * Detaches the adapter, adds the banner header only when the showtv setting is 1, then
     * re-attaches the adapter so the header sits above the rows. removeAdHeader runs first so the
     * banner is never attached twice.
     */
    private void showAdHeader() {
        if (!TextParseUtil.isNullOrLiteralNull(adInfo.getUrl())) {
            removeAdHeader();
            if (showType == 1) {
                getListView().setAdapter(null);
                if (AppUtils.getIntPreference("showtv", 0) == 1) {
                    listView4.addHeaderView(adHeadView);
                }
                listAdapter.setUserList(users);
                setAdapterToView();
                listAdapter.notifyDataSetChanged();
            } else if (showType == 2) {
                getGridView().setAdapter(null);
                if (AppUtils.getIntPreference("showtv", 0) == 1) {
                    gridView2.addHeaderView(adHeadView);
                }
                gridAdapter.setUsers(users);
                setAdapterToView();
                gridAdapter.notifyDataSetChanged();
            } else if (showType == 3) {
                getListView().setAdapter(null);
                if (AppUtils.getIntPreference("showtv", 0) == 1) {
                    listView4.addHeaderView(adHeadView);
                }
                cardAdapter.setUserList(users);
                setAdapterToView();
                cardAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Re-reads show_icon and passes it to the active adapter. Its notifyDataSetChanged is also
     * what makes changes to users visible after onResult.
     */
    private void refreshAdapterIcon() {
        ShowIcon showIcon = getShowIcon();
        if (showType == 1) {
            if (listAdapter != null) {
                listAdapter.setShowIcon(showIcon);
                listAdapter.notifyDataSetChanged();
            }
        } else if (showType == 2) {
            if (gridAdapter != null) {
                gridAdapter.setShowIcon(showIcon);
                gridAdapter.notifyDataSetChanged();
            }
        } else if (showType == 3) {
            if (cardAdapter != null) {
                cardAdapter.setShowIcon(showIcon);
                cardAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Ends the pull-to-refresh animation on the widget that matches showType.
     */
    final void stopRefresh() {
        if (showType == 1) {
            getListView().onRefreshComplete();
        } else if (showType == 2) {
            getGridView().onRefreshComplete();
        } else if (showType == 3) {
            getListView().onRefreshComplete();
        }
    }

    /**
     * Used when a pull arrives during a running load. Instead of a second request, it posts the
     * helper task for the current layout to run 200 ms later.
     */
    private void loadMoreDelayed() {
        if (showType == 1) {
            getListView().postDelayed(new NearbyResetListModeTask(this), 200);
        } else if (showType == 2) {
            getGridView().postDelayed(new NearbyRefreshListModeTask(this), 200);
        } else if (showType == 3) {
            getListView().postDelayed(new NearbyResetListModeTask2(this), 200);
        }
    }

    /**
     * In the grid layout the banner is removed from its FrameLayout parent, while the list layouts
     * use removeHeaderView.
     */
    private void removeAdHeader() {
        if (showType == 1) {
            listView4.removeHeaderView(adHeadView);
        } else if (showType == 2) {
            if (adHeadView.getParent() != null && adHeadView.getParent() instanceof FrameLayout) {
                ((FrameLayout) adHeadView.getParent()).removeView(adHeadView);
            }
        } else if (showType == 3) {
            listView4.removeHeaderView(adHeadView);
        }
    }

    /**
     * Layouts 1 and 3 share the list widget and differ only in the adapter; layout 2 uses the
     * grid.
     */
    private void setAdapterToView() {
        if (showType == 1) {
            getListView().setAdapter(listAdapter);
        } else if (showType == 2) {
            getGridView().setAdapter(gridAdapter);
        } else if (showType == 3) {
            getListView().setAdapter(cardAdapter);
        }
    }

    /**
     * Stops only the banner page's media bridge. The sign-voice player is released separately by
     * releaseVoice.
     */
    private void stopVoice() {
        if (jsBridge != null) {
            jsBridge.stop2();
        }
    }

    /**
     * Sets speaker mode, starts the player with the shared download listener, then sets up the
     * proximity listener and wake lock and registers the headset receiver. releaseVoice reverses
     * each of these steps. Nothing happens once the fragment is detached.
     */
    public void startVoiceChat(String soundUrl) {
        if (getActivity() == null) return;
        ((BaseFragmentActivity) getActivity()).setSpeakerMode(true);
        voiceHelper.listener = voiceListener;
        voiceHelper.play(soundUrl);
        ProximityWakeLockManager.getInstance().setDistanceListener(new NearbyConnectionListener(this));
        setSpeakerEnabled(false);
        ProximityWakeLockManager.getInstance().acquire();
        ((BaseFragmentActivity) getActivity()).registerHeadsetReceiver();
        setAdapterFlag(true);
    }

    /**
     * Takes the inner ListView or GridView and removes headers from a previous view. It sets
     * pull-from-start only, with a last-item listener for paging, then inflates the banner view
     * and a new match header.
     */
    public void initHeader() {
        if (showType == 1) {
            listView4 = getListView().getRefreshableView();
            listView4.removeHeaderView(headerView);
            removeAdHeader();
            getListView().setShowIndicator(false);
            getListView().setMode(Mode.PULL_FROM_START);
            getListView().setOnLastItemVisibleListener(new NearbyLoadMoreRefreshListener(this));
        } else if (showType == 2) {
            gridView2 = getGridView().getRefreshableView();
            // The grid shows two users per row.
            gridView2.setNumColumns(2);
            gridView2.removeHeaderView(headerView);
            gridView2.removeHeaderView(adHeadView);
            getGridView().setShowIndicator(false);
            getGridView().setMode(Mode.PULL_FROM_START);
            getGridView().setOnLastItemVisibleListener(new NearbyLoadMoreListener(this));
        } else if (showType == 3) {
            listView4 = getListView().getRefreshableView();
            listView4.removeHeaderView(headerView);
            removeAdHeader();
            getListView().setShowIndicator(false);
            getListView().setMode(Mode.PULL_FROM_START);
            getListView().setOnLastItemVisibleListener(new NearbyLoadMoreRefreshListener2(this));
        }
        // Inflated without a parent so showAdHeader can attach it later. Its close icon is always
        // hidden.
        adHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.nearby_ad_headview, null);
        adHeadView.findViewById(R.id.iv_close_ad_tip).setVisibility(View.GONE);
        adWebView = (WebView) adHeadView.findViewById(R.id.webView_ad);
        adWebView.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));
        adWebView.setBackgroundResource(R.color.white);
        headerView = new NearByUserHeadView(getActivity(), this);
        // The match header is added as a non-selectable header only when match_enable is "1".
        String match_enable = AppUtils.getStringPreference("match_enable", "");
        if (TextParseUtil.isNotNullOrLiteralNull(match_enable) && "1".equals(match_enable)) {
            if (showType == 1) {
                listView4.addHeaderView(headerView, null, false);
            } else if (showType == 2) {
                gridView2.addHeaderView(headerView, null, false);
            } else if (showType == 3) {
                listView4.addHeaderView(headerView, null, false);
            }
        }
    }

    /**
     * Called from onPause, onDestroyView and loadData when hidden. It releases the player and
     * restores speaker mode, releases the wake lock and clears its listener, unregisters the
     * headset receiver while attached, and clears the adapters' playing flag.
     */
    public void releaseVoice() {
        if (voiceHelper != null) {
            voiceHelper.release();
            if (((BaseFragmentActivity) getActivity()) != null) {
                ((BaseFragmentActivity) getActivity()).setSpeakerMode(true);
            }
        }
        ProximityWakeLockManager.getInstance().release();
        ProximityWakeLockManager.getInstance().setDistanceListener(null);
        if (getActivity() != null) {
            ((BaseFragmentActivity) getActivity()).unregisterHeadsetReceiver();
        }
        setAdapterFlag(false);
    }

    /**
     * Reloads from offset 0, scrolls the list widget to the top and refreshes the match header.
     * Nothing runs while a load is in flight, and the grid is not scrolled.
     */
    public void resetToTop() {
        if (!loading) {
            loading = true;
            page = 0;
            loadUsers();
            if (listView4 != null) {
                listView4.setSelectionFromTop(0, 0);
            }
            if (headerView != null) {
                if (!BoySearchingActivity.matched) {
                    headerView.updateMatchInfo(prefs.getIntValue("nowMatchingUserNumber", 0), prefs.getStringValue("match_title"), prefs.getStringValue("match_desc"));
                } else {
                    headerView.showMatching();
                }
            }
        }
    }

    /**
     * Only request code 2 acts. It opens the search screen as a new task, and nothing happens once
     * the fragment is detached.
     */
    @Override
    public void onDataReceived(int requestCode, Map map) {
        if (getActivity() == null) return;
        if (requestCode == 2) {
            Intent intent = new Intent(getActivity(), BoySearchingActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * visible drives the banner audio: it starts when shown, and when hidden it stops and releases
     * sign-voice playback. nowVisible also re-attaches the voice listener, re-requests the banner
     * and refreshes the match header from the stored values or the matching state.
     */
    @Override
    public void loadData(boolean nowVisible, boolean visible) {
        foreground = visible;
        if (visible) {
            if (adWebView != null) {
                if (jsBridge != null) {
                    jsBridge.start2();
                }
            }
        } else {
            if (adWebView != null) {
                stopVoice();
            }
            releaseVoice();
        }
        if (nowVisible) {
            voiceHelper.listener = voiceListener;
            requestUserList();
            if (!BoySearchingActivity.matched) {
                if (headerView != null) {
                    headerView.updateMatchInfo(prefs.getIntValue("nowMatchingUserNumber", 0), prefs.getStringValue("match_title"), prefs.getStringValue("match_desc"));
                }
            } else {
                if (headerView != null) {
                    headerView.showMatching();
                }
            }
        }
    }

    /**
     * Turns on JavaScript, DOM storage and database storage, and exposes jsBridge to page scripts
     * under the name android. Cache and history are cleared before url loads in
     * NearByWebViewClient2.
     */
    public void initWebView(String url) {
        WebSettings settings = adWebView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        jsBridge = new JsMediaBridge(adWebView);
        adWebView.addJavascriptInterface(jsBridge, "android");
        adWebView.clearCache(true);
        adWebView.clearHistory();
        adWebView.requestFocus();
        settings.setDatabaseEnabled(true);
        adWebView.setWebViewClient(new NearByWebViewClient2(this));
        adWebView.loadUrl(url);
        adWebView.setFocusable(true);
    }

    @Override
    public void onResult(int type, Map<String, Object> map) {
        if (getActivity() == null) return;
        String lastUpdateTime = "";
        // Type 1 parses a user list from resultStr. Nothing happens once the fragment is detached.
        if (type == 1) {
            String resultStr = (String) map.get("resultStr");
            if (!TextParseUtil.isNullOrLiteralNull(resultStr)) {
                // The refresh time is saved for any non-empty reply, even one that fails to parse.
                AppUtils.setStringPreference("_time_isNearby", "" + System.currentTimeMillis());
                ServerResponseParser parser = new ServerResponseParser();
                ArrayList<UserBaseInfo> userList2 = parser.parseMatchUsers(resultStr);
                if (userList2 != null) {
                    noMoreData = false;
                    cursor = parser.parseTimestamp(resultStr);
                    // A first-page reply replaces the rows and caches them under tag only when it
                    // holds at least one user, so an empty first page keeps the cached rows.
                    if (page == 0) {
                        if (userList2.size() > 0) {
                            refreshAdapterIcon();
                            users.clear();
                            users.addAll(userList2);
                            new NearbyUserSaver().saveUsers(userList2,tag);
                        }
                    } else {
                        for (UserBaseInfo uInfo : userList2) {
                            refreshAdapterIcon();
                            users.addLast(uInfo);
                        }
                    }
                    // The offset moves by 20 for every parsed reply, even an empty one, e.g. 0
                    // becomes 20.
                    page = page + 20;
                    refreshAdapterIcon();
                    // A static flag on PullToRefreshListView: 2 after a parsed list, 1 after an
                    // unparsable or empty reply.
                    PullToRefreshListView.loadResult = 2;
                    if (!BoySearchingActivity.matched) {
                        headerView.updateMatchInfo(prefs.getIntValue("nowMatchingUserNumber", 0), prefs.getStringValue("match_title"), prefs.getStringValue("match_desc"));
                    }
                } else {
                    noMoreData = true;
                    PullToRefreshListView.loadResult = 1;
                }
            } else {
                PullToRefreshListView.loadResult = 1;

            }
            long currentTime = System.currentTimeMillis();
            SimpleDateFormat dateFormat = new SimpleDateFormat("");
            if (0 != currentTime) {
                lastUpdateTime = AppHelper.formatTime(currentTime, dateFormat);
            }
            if (showType == 1) {
                getListView().getLoadingLayoutProxy().setLastUpdatedLabel(lastUpdateTime);
            } else if (showType == 2) {
                getGridView().getLoadingLayoutProxy().setLastUpdatedLabel(lastUpdateTime);
            } else if (showType == 3) {
                getListView().getLoadingLayoutProxy().setLastUpdatedLabel(lastUpdateTime);
            }
            // Ends the spinner before choosing between the empty state and the list.
            stopRefresh();
            if (noMoreData) {
                emptyLayout.setVisibility(View.VISIBLE);
                reloadText.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                reloadText.setVisibility(View.GONE);
                // Passes through BOTH before settling on PULL_FROM_START, so the last mode applied
                // allows only pull-down refresh.
                if (showType == 1) {
                    getListView().setMode(Mode.BOTH);
                    getListView().setMode(Mode.PULL_FROM_START);
                } else if (showType == 2) {
                    getGridView().setMode(Mode.BOTH);
                    getGridView().setMode(Mode.PULL_FROM_START);
                } else if (showType == 3) {
                    getListView().setMode(Mode.BOTH);
                    getListView().setMode(Mode.PULL_FROM_START);
                }
            }
            // Cleared on every type 1 path, including failed parses, so the next refresh can
            // start.
            loading = false;
        } else if (type == 2) {
            adInfo = (AdInfo) map.get("adInfo");
            if (TextParseUtil.isNullOrLiteralNull(adInfo.getAid())) {
                removeAdHeader();
                refreshAdapterIcon();
            } else if (!prefs.getStringValue("nearby_ad_id").equals(adInfo.getAid()) && !TextParseUtil.isNullOrLiteralNull(adInfo.getUrl())) {
                showAdHeader();
                adWebView.post(new NearbyReloadUrlTask(this));
            }
        } else if (type == 8601) {
            String result = (String) map.get("result");
            try {
                if (!TextParseUtil.isNullOrLiteralNull(result)) {
                    JSONObject jsonObject = AppUtils.parseJsonObject(result, false);
                    if (jsonObject != null) {
                        if (jsonObject.optInt("errno") == 0) {
                            String soundUrl = pendingSoundUrl;
                            int timeLength = pendingSoundDuration;
                            if (TextParseUtil.isNotNullOrLiteralNull(soundUrl)) {
                                playSound(soundUrl, handler);
                            }
                        } else {
                            Gson gson = new Gson();
                            DialogButton dialog = gson.fromJson(jsonObject.optString("dialog"), DialogButton.class);
                            //弹窗处理
                            if (dialog != null) {
                                //设置签名语音不播放
                                SharePreferenceHelp.getInstance(ApplicationBase.instance).setBooleanValue("playUserVoice", false);
                                GiftDialogHelper dialogHelper = new GiftDialogHelper();
                                dialogHelper.handleButton(getActivity(), 0, "", dialog);
                            }
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        } else if (type == 111) {
            UserBaseInfo uInfo = (UserBaseInfo) map.get("info");
            if (type == 111) {
                accostInfo = (AccostInfo)map.get("accostInfo");
                if (accostInfo != null && uInfo != null) {
                    if (!AppUtils.getBooleanPreference("popedAccostTips"+ApplicationBase.getUserInfo().getUserid(),false)) {
                        ChatDialogFragment fragment = new ChatDialogFragment();
                        fragment.setBackgroundRes(uInfo.getGender().equals("1") ? R.drawable.video_prompt_man : R.drawable.video_prompt_woman);
                        fragment.setMessage(accostInfo != null ? accostInfo.getDialog().getContent() : "");
                        fragment.setCallback(new AccostTipsCallback2(this, fragment, uInfo));
                        fragment.show(getActivity().getSupportFragmentManager().beginTransaction(), "ChatTipsFragmentDialog");
                    } else {
                        handleAccost(accostInfo,uInfo);
                    }
                }
            }
        }
    }

    /**
     * A pull while idle reloads offset 0 and the banner. A pull during a load only schedules the
     * delayed task from loadMoreDelayed.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        if (!loading) {
            loading = true;
            page = 0;
            loadUsers();
            requestUserList();
        } else {
            loadMoreDelayed();
        }
    }

    AccostInfo accostInfo;

    /**
     * Compares the stored goldcoin balance with the gift price times one. For example, a balance
     * of 50 sends a gift priced 30, but a gift priced 80 opens the giftDetail alert and returns.
     * After a send, AccostRunnable starts on a new thread unless the target is the current user.
     */
    public void handleAccost(AccostInfo accostInfo, final UserBaseInfo uInfo){
        String giftId = accostInfo.getGift_info().getId();
        String msgId = accostInfo.getMsg_info().getId();
        int goldCoin = TextParseUtil.parseIntQuiet(ApplicationBase.preferences.getString("goldcoin", "0"));
        int amount = TextParseUtil.parseIntQuiet(accostInfo.getGift_info().getPrice()) * 1;
        if (goldCoin >= amount) {
            sendGift(accostInfo.getMsg_info().getContent(), accostInfo.getGift_info(), uInfo);
        } else {
            startActivity(new Intent(getActivity(), AlertDialogActivity.class).putExtra("from", "giftDetail"));
            return;
        }
        if (!ApplicationBase.getUserInfo().getUserid().equals(uInfo.getUserid())) {
            Thread thread = new Thread(new AccostRunnable(this, uInfo, giftId, msgId));
            thread.start();
        }
    }

    /**
     * Hands the gift to SendGiftIntentService with the target user id, blog id 0, the accost text
     * and a count of "1".
     */
    public void sendGift(String chatContent, Gift gift, UserBaseInfo friendsBean) {
        AppLogs.printLog(5, "", "" + System.currentTimeMillis());
        //主动搭讪送礼物处理
        Intent intent = new Intent(getActivity(), SendGiftIntentService.class);
        getActivity().startService(intent.putExtra("gift", gift).putExtra("userId", friendsBean.getUserid()).putExtra("mBlog_id", 0).putExtra("accostText", chatContent).putExtra("gift_number", "1"));
    }

    /**
     * 交给链接处理器打开链接
     */
    boolean openLink(String url) {
        // Always reports the link as handled.
        UrlSchemeHandler.handleUrl(url, getActivity());
        return true;
    }

    /**
     * 设置当前显示方式对应适配器的播放位置
     */
    void setPlayPosition(int position) {
        // The grid adapter keeps the position in selectedPosition and the list adapters keep it in
        // playingPosition. There are no null checks, so the adapter for the current showType must
        // exist.
        if (showType == 1) {
            listAdapter.playingPosition = position;
        } else if (showType == 2) {
            gridAdapter.selectedPosition = position;
        } else if (showType == 3) {
            cardAdapter.playingPosition = position;
        }
    }

    /**
     * Left empty: paging runs through the last-item listeners set in initHeader, and the refresh
     * mode allows only pull-down.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    /**
     * 播放签名语音
     *
     * @param soundUrl   语音链接
     * @param timeLength 语音时长
     * @param uid        用户id
     */
    public void playSignSound(String soundUrl, int timeLength, String uid) {
        // Stores the URL and duration, then either asks the server first when check_signsound is
        // "1" (request 8601, answered in onResult) or plays at once. A null URL does nothing.
        if (!TextParseUtil.isNullOrLiteralNull(soundUrl)) {
            this.pendingSoundUrl = soundUrl;
            this.pendingSoundDuration = timeLength;
            String check_signsound = AppUtils.getStringPreference("check_signsound", "0");
            if (TextParseUtil.isNotNullOrLiteralNull(check_signsound) && check_signsound.equals("1")) {
                //请求服务器判断
                new StringFetchTask(this, 8601).execute(uid);
            } else {
                //直接播放
                if (TextParseUtil.isNotNullOrLiteralNull(soundUrl)) {
                    playSound(soundUrl, handler);
                }
            }
        }
    }

    /**
     * 播放语音
     */
    public void playSound(String soundUrl, Handler handle) {
        // The target path is built from StoragePaths.audioDir and the URL's file name without
        // extension.
        String filename = MediaManager.getFileNameWithoutExtension(soundUrl);
        String filePath = AppHelper.appendThree(new StringBuilder(), StoragePaths.audioDir, "", filename);
        // URLs not starting with http are treated as local, so message 2023 with the path goes
        // straight to the handler. Others are downloaded to that path by DownloadTask, which is
        // given the same handler.
        if (!soundUrl.startsWith("http")) {
            Message msg = Message.obtain();
            msg.what = 2023;
            msg.obj = filePath;
            handle.sendMessage(msg);
        } else {
            DownloadTask task = new DownloadTask(soundUrl, handle);
            task.setUrl(soundUrl);
            task.setFilePath(filePath);
            task.startThread();
        }
    }

    /**
     * Handles the three actions registered in onCreateView. Match status updates the header, tips
     * status closes ("0") or reopens ("1") the bar, and a repeated tab click posts the refresh
     * task for the current layout after 100 ms.
     */
    class NearbyReceiver extends BroadcastReceiver {
        final NearbyFragment fragment = NearbyFragment.this;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (ActionConstants.NEARBY_MATCH_STATUS_CHANGE.equals(intent.getAction())) {
                if (BoySearchingActivity.matched) {
                    headerView.showMatching();
                } else {
                    headerView.updateMatchInfo(prefs.getIntValue("nowMatchingUserNumber", 0), prefs.getStringValue("match_title"), prefs.getStringValue("match_desc"));
                }
            } else if (ActionConstants.NEARBY_TIPS_STATUS_CHANGE.equals(intent.getAction())) {
                String display = intent.getStringExtra("display");
                if (TextParseUtil.isNotNullOrLiteralNull(display)) {
                    if ("0".equals(display)) {
                        updateDisplay(true);
                        // After the bar is closed, the current user's info is reloaded.
                        requestUserInfo();
                    } else if ("1".equals(display)) {
                        updateDisplay(false);
                    }
                }
            } else if (ActionConstants.YINYUAN_SECOND_CLICK_ACTION.equals(intent.getAction())) {
                if (NearbyFragment.this.showType == 1) {
                    listView4.postDelayed(new NearbyListRefreshTask(this), 100L);
                } else if (NearbyFragment.this.showType == 2) {
                    gridView2.postDelayed(new NearbyListRefreshTask2(this), 100L);
                } else if (NearbyFragment.this.showType == 3) {
                    listView4.postDelayed(new NearbyListRefreshTask3(this), 100L);
                }
            }
        }
    }
}
