/*
 * Shows the signed-in user's recent conversations as a pull-to-refresh list, with optional header
 * rows above them for the chat hall, the family room, the do-not-disturb setting and a web ad. The
 * list rows come from the per-user message DAOs, which fill the one recentMessages list that backs
 * the adapter. The ad and chat-room-list network tasks report back through onResult, keyed by
 * request type, and that method rebuilds the headers. Push callbacks and broadcasts trigger
 * deferred reloads through the handler and helper classes. Setup runs in onCreate and
 * onCreateView, and onDestroyView and onDestroy undo it in reverse.
 */
package com.obdario.chat.activity.recent;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.dimen.DensityUtil;

import com.jalreren.R;
import com.obdario.user.session.UserInfoService;
import com.obdario.chat.activity.RecentChatActivityNew;
import com.obdario.chat.dao.MessageDao;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.chatroom.activity.ChatRoomListActivity;
import com.obdario.chatroom.entity.ChatRoomEntity;
import com.obdario.common.dialog.CustomizeDialog2;
import com.obdario.common.dialog.CustomzieHelp;
import com.obdario.common.dialog.MenuDialog;
import com.obdario.common.dialog.MenuItem;
import com.obdario.common.listener.DataCallback;
import com.obdario.common.media.UrlSchemeHandler;
import com.obdario.common.notify.ChatPushReceiver;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.NotificationHelper;
import com.obdario.common.util.ResourceUtil;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.chat.adapter.RecentMessageAdapter;
import com.obdario.action.ActionConstants;
import com.obdario.action.AppConstants;
import com.obdario.db.album.UserSetDao;
import com.obdario.html.HttpClient;
import com.obdario.html.NetworkUtil;
import com.obdario.html.ServerApi;
import com.obdario.family.View.FamilyChatroomItem;
import com.obdario.loveranking.BaseRankingFragment;
import com.obdario.match.activity.BoySearchingActivity;
import com.obdario.model.entity.UserSet;
import com.obdario.nearby.entity.AdInfo;
import com.obdario.net.callback.ResultCallback;
import com.obdario.gsontype.ServerResponseParser;
import com.obdario.net.request2.AdRequestTask;
import com.obdario.network.task.ChatroomListTask;
import com.obdario.user.model.UserInfo;
import com.obdario.view.activity.MainTabActivity;
import com.obdario.view.activity.SetNotDisturbActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own push-message listener, generic data callback, network result callback and click
 * listener, so every async result lands back on this one instance and updates its shared fields.
 */
public class RecentChatFragment extends BaseRankingFragment implements ChatPushReceiver.MessageListener,
        DataCallback, ResultCallback, View.OnClickListener {
    /**
     * Set while an ad request is in flight and cleared at the end of the ad branch of onResult;
     * loadAd checks it so two ad requests never overlap.
     */
    private boolean adRequesting;
    WebView adWebView;
    /**
     * The inner ListView of the pull-to-refresh wrapper; every header row is added to and removed
     * from this view.
     */
    ListView listView3;
    private RelativeLayout emptyLayout;
    private View adHeader;
    private View chatRoomHeader;
    private ImageView chatRoomAvatar;
    RecentMessageAdapter adapter;
    View notDisturbHeader;
    private View systemNoticeHeader;
    FamilyChatroomItem familyItem;

    /**
     * 所有的最近联系人
     */
    LinkedList<RecentMessage> recentMessages = new LinkedList<>();

    /**
     * Time of the last notification that played a sound, in milliseconds; 0 means no sound has
     * played yet.
     */
    private long    lastNotifyTime   = 0l;
    TextView  playNumsView     = null;
    TextView  atMeView         = null;
    private TextView                     chatroomNameView   = null;
    private ImageView                    otherRoomRedView   = null;
    /**
     * Parsed chat room list, filled from the cached JSON in loadChatRooms and from the network in
     * onResult; the hall header's click handler uses its size to choose a destination.
     */
    List<ChatRoomEntity> chatRooms;
    /**
     * Last ad returned by the ad task; onClick reads its id and URL when the ad is dismissed or
     * tapped.
     */
    private AdInfo           adInfo             = null;
    MessageDao    chatMsgDao         = null;
    RecentMessageDao recentMsgDao       = null;
    /**
     * Preference value under "userid"; the DAO singletons are fetched per user with it.
     */
    String                               userId             = "";
    private SharePreferenceHelp             prefs              = SharePreferenceHelp.getInstance(ApplicationBase.instance);
    private UserSet                      userSet            = null;
    /**
     * True only when the stored UserSet has Not_Disturb_Start_Boolean equal to 1; it decides
     * whether the do-not-disturb header row is shown.
     */
    boolean notDisturbEnabled = false;
    /**
     * User count of the hall room, kept as the server's string so it can be written straight into
     * playNumsView.
     */
    private String hallUserCount;
    /**
     * Room id of the hall; when it is empty, tapping the hall header does nothing unless more than
     * two rooms are known.
     */
    private String hallRoomId;
    /**
     * Guards the chat-room list request the same way adRequesting guards the ad request; cleared
     * at the end of the request type 4 branch of onResult.
     */
    private boolean chatRoomRequesting;
    private boolean reloading = false;
    /**
     * Passed as the only string argument to AdRequestTask.
     */
    private Integer adRequestType = 3;
    private LinearLayout                topBox = null;

    /**
     * Registers this fragment with ChatPushReceiver's shared listener list; onDestroy removes it,
     * so the pair must stay balanced or a destroyed fragment would keep receiving messages.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here as well as in onCreateView, so userId is already set before any view exists.
        userId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
        ChatPushReceiver.messageListeners.add(this);
    }

    /**
     * Builds the screen in a fixed order: open the DAOs, load the stored conversations, create the
     * header views and adapter, show the family room's latest message, fill the hall header from
     * cache, and then register for broadcasts.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Created before initView because showChatRoomHeader, called from initView, may add this
        // item as a header.
        familyItem = new FamilyChatroomItem(getActivity());
        emptyLayout = (RelativeLayout) view.findViewById(R.id.rel_live_list_empty);
        topBox = (LinearLayout)view.findViewById(R.id.topBox);

        emptyLayout.setVisibility(View.GONE);
        userId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
        // The DAOs are opened only for a usable user id; otherwise they stay null and
        // loadRecentMessages tries again to open them.
        if (!TextParseUtil.isNullOrLiteralNull(userId)) {
            chatMsgDao = MessageDao.getInstance(userId);
            recentMsgDao = RecentMessageDao.getInstance(userId);
        }
        // A missing UserSet is replaced with a default one, which leaves notDisturbEnabled false.
        userSet = UserSetDao.load(userId);
        if (userSet == null) {
            userSet = new UserSet();
        } else {
            if (userSet.Not_Disturb_Start_Boolean == 1) {
                notDisturbEnabled = true;
            }
        }
        // Must run before initView, because initView builds the adapter over recentMessages.
        loadRecentMessages();
        initView(view);

        // Replaces any click listener on the family item with one bound to this fragment.
        familyItem.setOnFamilyClickListener(new FamilyChatroomClickListener(this));

        // Looks up the recent entry for the family room, if a family room id is known, and shows
        // it with that room's unread count; with no message DAO the count stays 0.
        RecentMessage familyRecent = null;
        if (recentMsgDao != null) {
            if (TextParseUtil.isNotNullOrLiteralNull(ApplicationBase.getFamilyRoomId()))
                familyRecent = recentMsgDao.getRecentMessage(ApplicationBase.getFamilyRoomId());
            if (familyRecent != null && familyItem != null) {
                int familyUnread = 0;
                if (chatMsgDao != null) {
                    familyUnread = chatMsgDao.countUnreadInRoom(ApplicationBase.getFamilyRoomId());
                }
                familyItem.showRecentMessage(familyUnread, familyRecent);
            }
        }

        // Runs after initView because it writes into playNumsView and chatroomNameView, which
        // initView creates.
        loadChatRooms();

        // One receiver instance handles all of these actions; the same receiver is unregistered in
        // onDestroyView, so every onCreateView registration is matched there.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ActionConstants.MSG_REFRESH_CHAT_LIST);
        intentFilter.addAction(ActionConstants.CHATROOM_ATME_TIPS_ACTION);
        intentFilter.addAction(ActionConstants.MSG_REFRESH_CHAT_MESSAGE_COUNT);
        intentFilter.addAction(ActionConstants.MSG_IGNORE_ALL_STRANGER_CHAT_LIST);
        intentFilter.addAction(ActionConstants.FRIEND_BLACK_ACTION);
        intentFilter.addAction(ActionConstants.RECENT_REFRESH_ACTION);
        intentFilter.addAction(ActionConstants.USER_INFO_REFRESH_ACTION);
        intentFilter.addAction(ActionConstants.SETTING_DISTURB_ACTION);
        intentFilter.addAction(ActionConstants.SETTING_NOTICE_ACTION);
        intentFilter.addAction(ActionConstants.JOIN_FAMILY_ACTION);
        intentFilter.addAction(ActionConstants.QUIT_FAMILY_ACTION);
        intentFilter.addAction(ActionConstants.FAMILY_TICKOUT_ACTION);
        // the message tab's right button (RecentChatActivityNew) asks for the mark-all-read dialog
        intentFilter.addAction(ActionConstants.MSG_SHOW_TOP_CHAT);
        getActivity().registerReceiver(receiver, intentFilter);
        return view;
    }

    /**
     * Inflates the header rows, sets up the list wrapper and adapter, starts an ad request, and
     * attaches the item click and long-click handlers. The system-notice header is inflated only
     * the first time, while the other headers are inflated again on each call.
     */
    public void initView(View rootView) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        if (systemNoticeHeader == null) {
            systemNoticeHeader = inflater.inflate(R.layout.view_recent_top_tips_systemnotice, null);

            RelativeLayout layoutTips = (RelativeLayout) systemNoticeHeader.findViewById(R.id.layout_recentmsg_tips);
            layoutTips.setOnClickListener(this);
        }

        // The close button in the ad header is hidden, so the dismiss path in onClick is reached
        // only if another piece of code shows the button.
        adHeader = inflater.inflate(R.layout.nearby_ad_headview, null);
        ImageView audioTipView = (ImageView) adHeader.findViewById(R.id.iv_close_ad_tip);
        audioTipView.setVisibility(View.GONE);
        adWebView = (WebView) adHeader.findViewById(R.id.webView_ad);

        chatRoomHeader = inflater.inflate(R.layout.layout_recent_chatroom_head, null);
        LinearLayout llHeadChatroom = (LinearLayout) chatRoomHeader.findViewById(R.id.ll_head_chatroom);
        llHeadChatroom.setOnClickListener(this);
        playNumsView = (TextView) chatRoomHeader.findViewById(R.id.tv_play_nums);
        chatroomNameView = (TextView) chatRoomHeader.findViewById(R.id.tv_chatroom_name);
        otherRoomRedView = (ImageView) chatRoomHeader.findViewById(R.id.tv_otherroom_new_red);
        atMeView = (TextView) chatRoomHeader.findViewById(R.id.tv_atme);

        chatRoomAvatar = (ImageView) chatRoomHeader.findViewById(R.id.iv_chatroom_avatar);

        // Its settings row opens more settings through a helper listener that holds this fragment.
        notDisturbHeader = LayoutInflater.from(getActivity()).inflate(R.layout.nearby_set_notdisturb_headview, null);
        notDisturbHeader.findViewById(R.id.rl_set_nodisturb).setOnClickListener(new OpenMoreSettingsClickListener(this));


        //添加head
        listView3 = getListView().getRefreshableView();
        // Only pulling from the top is enabled; onResult briefly switches to BOTH and then back to
        // PULL_FROM_START after each refresh.
        listView3.setVisibility(View.VISIBLE);
        getListView().setShowIndicator(false);
        getListView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // The adapter keeps the recentMessages list that this fragment also changes; after each
        // change, notifyAdapterChanged must be called so the rows redraw.
        adapter = new RecentMessageAdapter(getActivity(), recentMessages);
        // Like the other headers, the do-not-disturb row appears only when the host activity is
        // RecentChatActivityNew.
        if (notDisturbEnabled && getActivity() instanceof RecentChatActivityNew) {
            listView3.addHeaderView(notDisturbHeader);
        }

        // The ad request runs asynchronously; its result later adds the ad header in onResult,
        // after the chat room header has already been placed here.
        loadAd();
        clearTopBox();
        showChatRoomHeader();
        // Set after the headers have been added, so the list is built with the current header
        // rows.
        listView3.setAdapter(adapter);

        listView3.setOnItemClickListener(new RecentItemClickListener(this));

        listView3.setOnItemLongClickListener(new RecentItemLongClickListener(this));

    }

    /**
     * Moves the do-not-disturb header to the end of the header rows and rebinds the adapter;
     * nothing changes when do-not-disturb is off.
     */
    void refreshNotDisturbHeader() {
        if (notDisturbEnabled) {
            if (notDisturbHeader != null && getActivity() instanceof RecentChatActivityNew) {
                // Removing the header first ensures it is never attached twice when this method
                // runs again.
                listView3.removeHeaderView(notDisturbHeader);
                listView3.addHeaderView(notDisturbHeader);
            }
            // setAdapter runs even when the host is not RecentChatActivityNew, so the rows are
            // still rebound.
            listView3.setAdapter(adapter);
            notifyAdapterChanged();
        }
    }

    /**
     * One handler serves the views that initView registers with this fragment, switched on view
     * id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close_ad_tip:{
                DensityUtil.reportEvent(12);
                if (adHeader != null) {
                    listView3.removeHeaderView(adHeader);
                }
                // Stores the id of the dismissed ad; the ad branch of onResult skips any ad whose
                // id matches this value.
                prefs.setStringValue("chat_ad_id", adInfo.getAid());
            }
                break;
            case R.id.tv_reload:{
                // The reloading flag stops repeated taps from starting extra ad loads.
                if (!reloading) {
                    reloading = true;
                    loadAd();
                }
            }
                break;
            case R.id.layout_recentmsg_tips: {
                DeviceUtils.openAppDetailSettings(getActivity());
            }
                break;
            case R.id.ll_head_chatroom: {
                // With three or more rooms the room list opens; with two or fewer and a known hall
                // id, the hall chat opens directly. For example, size 3 opens
                // ChatRoomListActivity, and size 2 with hallRoomId set opens ChatRoomChatActivity.
                if (chatRooms != null && chatRooms.size() > 2) {//大于2个进入群组列表
                    Intent intent = new Intent(getActivity(), ChatRoomListActivity.class);
                    startActivity(intent);

                } else if (!TextParseUtil.isNullOrEmpty(hallRoomId)) {
                    // Opens the hall chat with the extras room_id and type 1.
                    Intent intent = new Intent(getActivity(),ChatRoomChatActivity.class);
                    intent.putExtra("room_id", hallRoomId);
                    intent.putExtra("type", 1);
                    startActivity(intent);

                    // After entering the hall, the header goes back to the plain user count, and
                    // the new-message dot and at-me label are hidden.
                    if (TextParseUtil.isNotNullOrLiteralNull(hallUserCount))
                        playNumsView.setText("" + hallUserCount + "");

                    if (otherRoomRedView != null) {
                        otherRoomRedView.setVisibility(View.GONE);
                    }

                    if (atMeView != null) {
                        atMeView.setVisibility(View.GONE);
                    }

                    // Resets the saved hall tip counter and broadcasts
                    // MSG_REFRESH_CHAT_MESSAGE_COUNT so that unread badges are recounted.
                    AppUtils.saveIntPreference("room_tip_otherroom_maintab", 0);
                    ApplicationBase.instance.sendBroadcast(new Intent(ActionConstants.MSG_REFRESH_CHAT_MESSAGE_COUNT));//清除未读计数
                }
            }
                break;
            case R.id.rl_set_nodisturb:{
                Intent intent = new Intent(getActivity(), SetNotDisturbActivity.class);
                // Reloads the settings from storage for the current user before opening the
                // screen, so the copy passed as an extra matches what is stored rather than what
                // was loaded when the view was created.
                userSet = UserSetDao.load(ApplicationBase.getUserInfo().getUserid());
                intent.putExtra("userSet", userSet);
                startActivity(intent);
            }
                break;

            case R.id.webView_ad: {
                DensityUtil.reportEvent(11);
                //监听点击事件:
                Uri uri = Uri.parse(adInfo.getUrl()); //指定网址
                // The ad URL is opened by whatever activity handles ACTION_VIEW for it, outside
                // this screen.
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent); //执行动作
            }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Points the ad WebView at an empty URL while the fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (adWebView != null) {
            adWebView.loadUrl("");
        }
    }

    /**
     * Reading a message only schedules a list reload 200 ms later on the fragment's handler,
     * instead of doing the work inside the push callback.
     */
    @Override
    public void onReadMessage(String msgId) {
        // The runnable holds this fragment.
        handler.postDelayed(new RecentReloadRunnable(this), 200);
    }

    void refreshTopBox(boolean flag) {
        clearTopBox();
    }

    /**
     * Starts at most one ad request at a time; a call made while one is pending only schedules a
     * list refresh runnable 100 ms later.
     */
    private void loadAd() {
        // Cleared in the ad branch of onResult, so any later call can start a new request.
        if (!adRequesting) {
            adRequesting = true;
            AdRequestTask adRequestTask = new AdRequestTask(this);
            adRequestTask.executeTask(new String[]{String.valueOf(adRequestType)});
        } else {
            listView3.postDelayed(new RecentListRefreshRunnable(this), 100);
        }
    }

    /**
     * Adds the ad header and rebinds the adapter, but only for an ad with a usable URL; otherwise
     * nothing changes.
     */
    final void showAdHeader() {
        if (adInfo ==null || TextParseUtil.isNullOrLiteralNull(adInfo.getUrl()))
            return;
        if (adHeader != null && listView3 != null && getActivity() instanceof RecentChatActivityNew) {
            listView3.removeHeaderView(adHeader);
            // Added as a non-selectable header, so tapping it does not go through the list's item
            // click handler.
            listView3.addHeaderView(adHeader, null, false);
        }
        if (adapter != null) {
            // Passes the adapter the same recentMessages instance again before rebinding.
            adapter.setMessages(recentMessages);
        }
        if (listView3 != null) {
            listView3.setAdapter(adapter);
        }

        notifyAdapterChanged();
    }

    /**
     * Moves the hall header to the end of the header rows and also adds the family header when the
     * user has a family id, so both headers follow any ad header.
     */
    final void showChatRoomHeader() {
        if (chatRoomHeader != null && getActivity() instanceof RecentChatActivityNew)
        {
            listView3.removeHeaderView(chatRoomHeader);
            listView3.addHeaderView(chatRoomHeader, null, false);
        }
        // The family header is attached only when a family with a non-empty id is present on the
        // user info.
        if (ApplicationBase.getUserInfo()!=null && ApplicationBase.getUserInfo().getFamily()!=null &&
                !TextParseUtil.isNullOrLiteralNull(ApplicationBase.getUserInfo().getFamily().getId())) {
            showFamilyHeader();
        }
        // Unlike showAdHeader, this dereferences listView3 without a null check, so it must run
        // after initView.
        listView3.setAdapter(adapter);
    }

    /**
     * Empties the top area above the list; nothing is added back here.
     */
    final void clearTopBox() {
        if (topBox != null) {//先清空top区域
            topBox.removeAllViews();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(ApplicationBase.instance, 46.0F));
        }
    }

    /**
     *读取对话列表
     *
     */
    final void loadRecentMessages() {
        // Opens the DAOs when onCreateView could not, reading the user id again from preferences.
        if (recentMsgDao == null) {
            userId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
            chatMsgDao = MessageDao.getInstance(userId);
            recentMsgDao = RecentMessageDao.getInstance(userId);
        }
        if (recentMsgDao != null) {
            // Changes recentMessages in place rather than replacing it, so the list passed to the
            // adapter in initView is the one that stays filled.
            LinkedList<RecentMessage> recents = recentMsgDao.getRecentList();
            if (recents.size() > 0) {
                if (recentMessages != null) {
                    // The list is cleared first so that repeated loads never duplicate rows.
                    recentMessages.clear();
                } else {
                    recentMessages = new LinkedList<RecentMessage>();
                }
                recentMessages.addAll(recents);
            } else if (recentMessages != null) {
                // An empty stored list also empties the displayed list.
                recentMessages.clear();
            }
        }
    }

    /**
     * Shows the sum of the stored join and quit counts for the logged-in user as the family item's
     * unread text; for example, 2 joins and 1 quit show "3".
     */
    final void updateFamilyCount() {
        int joinCount = AppUtils.getIntPreference(ApplicationBase.loginInfo.getUserid() + "_joinFamilyNum", 0);
        int quitCount = AppUtils.getIntPreference(ApplicationBase.loginInfo.getUserid() + "_quitFamilyNum", 0);
        // Both counts default to 0, so a user with no stored events shows "0".
        int netty = joinCount + quitCount;

        if (netty > -1) {
            familyItem.showUnreadText(netty, "" + netty + "");
        }
    }

    /**
     * Moves the family item to the end of the header rows and refreshes its family info; it does
     * nothing when the fragment is detached or hosted elsewhere.
     */
    final void showFamilyHeader() {

        if (getActivity() != null && getActivity() instanceof RecentChatActivityNew) {
            listView3.removeHeaderView(familyItem);
            // Reads getFamily() again to bind, so callers must have set it; both callers check or
            // set it first.
            listView3.addHeaderView(familyItem, null, false);
            familyItem.bindFamilyInfo(ApplicationBase.getUserInfo().getFamily());
        }
    }

    /**
     * Clears the family room's unread state in three places: the header view, the recent-message
     * table and the message table, where each message gets state 1.
     */
    final void clearUnread() {
        if(familyItem!=null){
            familyItem.resetUnread();
        }
        if (recentMsgDao != null) {
            // Uses the current family room id; when none is known, the DAOs receive whatever
            // getFamilyRoomId returns.
            recentMsgDao.clearUnreadCount(ApplicationBase.getFamilyRoomId());
        }

        if(chatMsgDao!=null){
            chatMsgDao.updateStateByRoom(ApplicationBase.getFamilyRoomId(), 1);
        }
    }

    /**
     * Refreshes both the ad and the chat room list; the list task uses request type 4, which its
     * branch in onResult handles.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadAd();

        // A refresh made while a list request is pending only posts a reset runnable 100 ms later,
        // instead of starting a second request.
        if (!chatRoomRequesting) {
            chatRoomRequesting = true;
            ChatroomListTask task = new ChatroomListTask(this, 4);
            task.executeTask(new String[]{"0", "20", "0"});
        } else {
            listView3.postDelayed(new RecentListResetRunnable(this), 100);
        }
    }

    /**
     * Pulling down refreshes only the ad; the chat room list is fetched only on pull-up.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadAd();
    }

    /**
     * Only a request for the next page reloads the ad; a cache-only load does nothing here.
     */
    @Override
    public void loadData(boolean isNext, boolean isCache) {
        if (isNext) {
            loadAd();
        }
    }

    /**
     * Fills the hall header from the chat room JSON saved by the last successful list request, so
     * the header has values before the network answers.
     */
    public void loadChatRooms() {

        // The cache key "chatroomListReq" is written in the request type 4 branch of onResult.
        String chatRoomJson = AppUtils.getStringPreference("chatroomListReq", "");

        if (!TextParseUtil.isNullOrLiteralNull(chatRoomJson)) {
            ServerResponseParser responseParser = new ServerResponseParser();
            chatRooms = responseParser.parseChatRoomList(chatRoomJson);
            if (chatRooms != null && chatRooms.size() > 0) {
                ChatRoomEntity hallRoom = null;
                // There is no break, so when several rooms have type "hall", the last one's name,
                // count and id are shown. The network path instead stops at the first hall room.
                for (int i = 0; i < chatRooms.size(); i++) {
                    ChatRoomEntity roomEntity = chatRooms.get(i);
                    if (roomEntity != null && "hall".equals(roomEntity.getType()) &&
                            roomEntity.getUsers() != null) {
                        hallRoom = roomEntity;
                        hallUserCount = hallRoom.getUsers().getCount();
                        playNumsView.setText("" + hallUserCount + "");
                        chatroomNameView.setText(hallRoom.getName());
                        // Only rooms that have a users object are used; others are skipped.
                        hallRoomId = roomEntity.getRoom_id();
                    }
                }
            }
        }
    }

    /**
     * The only place that asks the adapter to redraw; every change to recentMessages or the
     * headers ends with a call here.
     */
    public void notifyAdapterChanged() {
        AppLogs.printLog(5, "Sam", "noticeAdapter");
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Passes only the ticker text, chat flag and count on to showNotification.
     */
    void notifyNewMessage(String title, String tickerText, boolean isChat, int newMsgCount) {
        showNotification(tickerText, isChat, newMsgCount);
    }

    /**
     * Builds the long-press menu for one conversation. The pin or unpin item comes first, then
     * items 0 and 1, which are always present, so the menu has three items for ids of length six
     * or more and two otherwise.
     */
    public void showItemMenu(final RecentMessage recentMessage, int position) {
        if (recentMessage == null) return;
        ArrayList<MenuItem> menuItems = new ArrayList<MenuItem>(4);
        // Whether the item is 2 or 3 depends on the per-user preference "chat_msg_top" plus the
        // user id; ids shorter than six characters get no pin item.
        if (recentMessage.getUserid().length()>=6 && !recentMessage.getUserid().equals("")) {
            if (AppUtils.getBooleanPreference("chat_msg_top" + recentMessage.getUserid(), false))
                menuItems.add(new MenuItem(2, ""));
            else
                menuItems.add(new MenuItem(3, ""));
        }
        // These two items are added for every conversation.
        menuItems.add(new MenuItem(0, ""));
        menuItems.add(new MenuItem(1, ""));

        MenuDialog menuDialog = new MenuDialog(getActivity());
        menuDialog.setTitle(TextParseUtil.isNotNullOrLiteralNull(recentMessage.getShowName()) ? recentMessage.getShowName() : "");
        menuDialog.setCanceledOnTouchOutside(true);
        menuDialog.setItems(menuItems, false);
        menuDialog.setData(recentMessage);
        // The list position is stored as the dialog tag, and the listener holds both the fragment
        // and the message it acts on.
        menuDialog.setTag(position);
        menuDialog.setCanceledOnTouchOutside(true);
        menuDialog.setListener(new RecentMessageMenuListener(this, recentMessage));
        menuDialog.show();
    }

    /**
     * Only request type 2 is handled, and it opens the searching screen.
     */
    @Override
    public void onDataReceived(final int requestType, Map resultMap) {
        if (requestType == 2) {// 自动搜索
            Intent searchIntent = new Intent(getActivity().getApplicationContext(), BoySearchingActivity.class);
            // Started from the application context with FLAG_ACTIVITY_NEW_TASK, since a
            // non-activity context needs that flag to start an activity.
            searchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(searchIntent);
        }
    }

    /**
     * Marks every conversation and the family room as read: it clears the family unread count,
     * zeroes each row's count, updates each row's last message, clears the table and then tells
     * the rest of the app.
     */
    void markAllRead() {
        clearUnread();
        // When there are no conversations, only the family room is cleared, but the broadcasts and
        // notification cleanup below still run.
        if (recentMessages != null && recentMessages.size() > 0) {
            for (int i = 0; i < recentMessages.size(); i++) {
                RecentMessage recentMessage = recentMessages.get(i);
                if (recentMessage != null) {
                    recentMessage.setNewNum(0);
                    // Each conversation's last message is given state 3 through the DAO for the
                    // current userId.
                    MessageDao.getInstance(userId).updateState(recentMessage.getMsgID(), 3);
                }
            }
            if (recentMsgDao != null) {
                // One call clears unread counts for all rows in storage after the in-memory rows
                // were zeroed one by one.
                recentMsgDao.clearAllUnread();
            }
            notifyAdapterChanged();
        }
        // The count refresh, notification clearing and list refresh happen in this order, so
        // badges update before the list reload is requested.
        getActivity().sendBroadcast(new Intent(ActionConstants.MSG_REFRESH_CHAT_MESSAGE_COUNT));
        ChatPushReceiver.getInstance().clearNotifications();
        getActivity().sendBroadcast(new Intent(ActionConstants.MSG_REFRESH_CHAT_LIST));
    }

    /**
     * Loads the ad page into the header's WebView and configures it; a null or literal-null URL is
     * replaced with an empty one.
     */
    public void showAdWebPage(String url) {
        if (adWebView == null) return;
        // loadUrl runs before the settings and the client below are applied.
        adWebView.loadUrl(TextParseUtil.isNullOrLiteralNull(url)?"":url);
        adWebView.setFocusable(true);
        WebSettings webSettings = adWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        // 设置不允许可以缩放
        webSettings.setSupportZoom(false);
        // Online, the WebView uses its normal caching. Offline, it prefers cached content and goes
        // to the network only for missing entries.
        if (NetworkUtil.isNetworkAvailable()) {// 网络可用
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(false);

        // The client holds this fragment, so link handling inside the ad can go back through
        // handleAdUrl.
        adWebView.setWebViewClient(new RecentWebViewClient(this));
    }

    /**
     * 展示通知到通知栏
     *
     * @param tickerText 滚动字幕
     * @param isChat 是否为聊天消息
     * @param newMsgCount 新消息数
     */
    final void showNotification(final String tickerText, final boolean isChat, final int newMsgCount) {
        // Tapping the notification opens MainTabActivity in a new task, or resets the existing
        // task.
        Intent intent = new Intent(getActivity(), MainTabActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // FLAG_UPDATE_CURRENT makes every notification reuse the same PendingIntent with request
        // code 0 and replace its extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(getActivity(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        int notifyId = 100006;

        // Chat messages use id 100006 and other messages use 100005, so each kind replaces only
        // its own previous notification.
        notifyId = isChat ? notifyId : 100005;

        Notification notification = NotificationHelper.buildNotification(R.drawable.ms_logo80, "", tickerText, newMsgCount, pendingIntent).build();
        // Sound plays at most once every few seconds. The elapsed time is cut to whole seconds, so
        // 3.9 s gives 3 and stays silent, while 4.0 s gives 4 and plays. lastNotifyTime moves only
        // when sound plays.
        if (lastNotifyTime == 0 || (Long) ((System.currentTimeMillis() - lastNotifyTime) / 1000) > 3) {// 间隔超过3秒才播放提示音
            lastNotifyTime = System.currentTimeMillis();
            notification.defaults = Notification.DEFAULT_SOUND;
        }
        // The icon is set again after build, overriding the one passed to the builder.
        notification.icon = R.drawable.ms_logo40;
        NotificationHelper.getNotificationManager(getActivity()).notify(notifyId, notification);
    }

    /**
     * Handles results from the network tasks by request type: 3 carries user info, 2 carries an
     * ad, and 4 carries the chat room list. Results arriving after the fragment has detached are
     * dropped.
     */
    @Override
    public void onResult(int requestType, final Map<String, Object> resultObj) {
        if (getActivity() == null) return;
        // Saves the received user and attaches it to every recent row with the same user id, then
        // redraws.
        if (requestType == 3) {
            UserInfo userInfo = (UserInfo) resultObj.get("userInfo");
            if (userInfo != null) {
                UserInfoService userInfoService = new UserInfoService();
                userInfoService.insertUserInfo(userInfo);

                if (recentMessages != null) {
                    for (int i = 0; i < recentMessages.size(); i++) {
                        // Each row's getUserid must be non-null here, or the comparison throws.
                        if (recentMessages.get(i).getUserid().equals(userInfo.getUserid())) {
                            recentMessages.get(i).setUserInfo(userInfo);
                        }
                    }
                    notifyAdapterChanged();
                }
            }
        } else if (requestType == 2) {

            // The ad branch: an ad with a null or literal-null id removes the header, and a new ad
            // that has a URL and was not dismissed rebuilds the headers. Both cases then finish
            // the pull-to-refresh.
            if (getListView() == null) return;
            adInfo = (AdInfo) resultObj.get("adInfo");
            // When adInfo itself is null, neither case runs and only the refresh cleanup below
            // happens.
            if (adInfo !=null && TextParseUtil.isNullOrLiteralNull(adInfo.getAid())) {
                if (adHeader != null) {
                    listView3.removeHeaderView(adHeader);
                }
                notifyAdapterChanged();
            } else if (prefs != null && adInfo !=null && !prefs.getStringValue("chat_ad_id").equals(adInfo.getAid()) && !TextParseUtil.isNullOrLiteralNull(adInfo.getUrl())) {

                // Rebuilds the headers in order as top box, ad, then hall and family, so the hall
                // and family headers end up below the ad header.
                clearTopBox();
                showAdHeader();
                showChatRoomHeader();
                showAdWebPage(adInfo.getUrl());
                notifyAdapterChanged();
            }
            // Switching to BOTH and back to PULL_FROM_START after onRefreshComplete resets the
            // wrapper while keeping pull-down only.
            PullToRefreshListView.refreshCompleteType = 2;
            getListView().onRefreshComplete();
            getListView().setMode(PullToRefreshBase.Mode.BOTH);
            getListView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            // Cleared only here, so a request that never returns a type 2 result leaves loadAd in
            // its waiting path.
            adRequesting = false;
        } else if (requestType == 4) {
            // The chat room list branch parses the JSON, saves it for loadChatRooms when it holds
            // rooms, updates the family data and fills the hall header.
            String resultStr = (String) resultObj.get("resultStr");
            if (!TextParseUtil.isNullOrLiteralNull(resultStr)) {
                int totalUserCount = 0;
                long currentRequestTime = System.currentTimeMillis();
                ServerResponseParser parser = new ServerResponseParser();
                // chatRooms is replaced even when the new list is empty; the cache is written only
                // for a non-empty list.
                chatRooms = parser.parseChatRoomList(resultStr);
                int hallRoomCount = 0;
                if (chatRooms != null && chatRooms.size() > 0) {
                    // Stored as raw JSON so loadChatRooms can parse it on the next view creation.
                    AppUtils.saveStringPreference("chatroomListReq", resultStr);
                    for (int i = 0; i < chatRooms.size(); i++) {
                        ChatRoomEntity chatRoom = chatRooms.get(i);
                        if (chatRoom != null) {
                            // Hall rooms are counted, and a room of type "myfamily" updates the
                            // cached family's room id, name and member count.
                            if ("hall".equals(chatRoom.getType())) {
                                hallRoomCount++;
                            } else if ("myfamily".equals(chatRoom.getType())) {
                                // With no family on the user info, the user info is fetched again
                                // over HTTP and RecentUserInfoCallback handles the reply.
                                if (ApplicationBase.getUserInfo().getFamily() != null) {
                                    ApplicationBase.getUserInfo().getFamily().setMessageroomid(chatRoom.getRoom_id());
                                    ApplicationBase.getUserInfo().getFamily().setName(chatRoom.getName());
                                    ApplicationBase.getUserInfo().getFamily().setMember_num(chatRoom.getUsers().getCount());
                                    showFamilyHeader();
                                } else {//家族信息为空，重新请求用户信息
                                    // The request URL is built from the domain suffix given by
                                    // ServerApi and the logged-in user's id.
                                    String url = "http://user." + ServerApi.getDomainSuffix() + "/getinfo.php?userid="+ApplicationBase.getUserLoginInfo().getUserid();
                                    HttpClient.asyncGet(url, new RecentUserInfoCallback(this));
                                }
                            }
                            // Room user counts are summed for the header shown when there are
                            // several halls; a count that is null or literally "null" is skipped.
                            if (!TextParseUtil.isNullOrLiteralNull(chatRoom.getUsers().getCount()))
                                totalUserCount += Integer.parseInt(chatRoom.getUsers().getCount());
                        }
                    }

                    // With zero or one hall, the first hall room fills the header with its count,
                    // avatar, name and id. With two or more, the header shows the total: for
                    // example, halls of 10 and 5 plus a family room of 3 show "18", with an empty
                    // name and the generic icon.
                    if (hallRoomCount <= 1) {
                        for (int i = 0; i < chatRooms.size(); i++) {
                            ChatRoomEntity roomEntity = chatRooms.get(i);
                            if (roomEntity != null && "hall".equals(roomEntity.getType())) {
                                if (roomEntity.getUsers() != null) {
                                    hallUserCount = roomEntity.getUsers().getCount();
                                    // The count text is written only while the at-me label is
                                    // hidden.
                                    if (atMeView != null && atMeView.getVisibility() == View.GONE) {
                                        playNumsView.setText("" + hallUserCount + "");
                                    }

                                    if (chatRoomAvatar != null) {
                                        ImageLoader.getInstance().displayImage(roomEntity.getAvatar(), chatRoomAvatar, AppConstants.roundAvatarOptions);
                                    }
                                    chatroomNameView.setText(roomEntity.getName());
                                    // Updates the id that the hall header's click handler uses to
                                    // open the room.
                                    hallRoomId = roomEntity.getRoom_id();

                                    String flagStr = roomEntity.getNewmsg();
                                    if (TextParseUtil.isNotNullOrLiteralNull(flagStr) && "1".equals(flagStr) && otherRoomRedView != null) {
                                        otherRoomRedView.setVisibility(View.GONE);
                                    } else {
                                        otherRoomRedView.setVisibility(View.GONE);
                                    }

                                }
                                break;
                            }
                        }
                    } else {
                        // Assumes initView has created the header views, which happens before any
                        // list request can start.
                        playNumsView.setText("" + totalUserCount + "");
                        chatroomNameView.setText("");
                        chatRoomAvatar.setImageResource(R.drawable.news_chatroom_icon);
                    }
                }
            }
            // The refresh is completed and the guard is cleared even when the response string was
            // empty.
            getListView().onRefreshComplete();
            getListView().setMode(PullToRefreshBase.Mode.BOTH);
            getListView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            // Clearing this flag lets the next pull-up start a new list request.
            chatRoomRequesting = false;
        }
    }

    /**
     * Passes any ad URL to UrlSchemeHandler with the host activity and always reports it as
     * handled.
     */
    boolean handleAdUrl(String url) {
        UrlSchemeHandler.handleUrl(url, getActivity());
        return true;
    }

    /**
     * New messages, like read events, only schedule an update runnable 200 ms later on the
     * fragment's handler.
     */
    @Override
    public void onNewMessage(ChatMessage message) {
        handler.postDelayed(new RecentUpdateRunnable(this), 200);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Created with the fragment instance, so it is available before onCreate and to the push
     * callbacks.
     */
    private Handler handler = new RecentHandler(this);

    /**
     * Created with the fragment, so the same instance is registered in onCreateView and
     * unregistered in onDestroyView.
     */
    BroadcastReceiver receiver = new RecentBroadcastReceiver(this);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in onCreateView; the activity must still be attached here.
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the add in onCreate, so the push receiver stops calling this fragment.
        ChatPushReceiver.messageListeners.remove(this);
    }

    /**
     * Shows a cancelable ok/cancel dialog with the chat_msg_top_tips text; the confirm listener
     * holds this fragment so it can act on the choice.
     */
    final void showTopChatDialog() {
        final CustomizeDialog2 dialog = new CustomizeDialog2(getActivity());
        String topStr = ResourceUtil.getStringFromApp(R.string.chat_msg_top_tips);

        dialog.setTitle("");
        dialog.setMessage(topStr);
        dialog.setCancelable(true);
        dialog.setButtonTexts("", "", null);
        // The button texts are empty strings, and the labels come from the ok_cancel dialog type.
        dialog.setDialogType(CustomzieHelp.DialogType.ok_cancel, new RecentClearConfirmListener(this));
        dialog.show();
    }

}
