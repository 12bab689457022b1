package com.obdario.chat.activity.recent;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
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
import app.helper.AppHelper;

import com.jalreren.R;
import com.obdario.action.ActionConstants;
import com.obdario.action.AppConstants;
import com.obdario.db.album.UserSetDao;
import com.obdario.html.HttpClient;
import com.obdario.html.NetworkUtil;
import com.obdario.html.ServerApi;
import com.obdario.chat.adapter.RecentMessageAdapter;
import com.obdario.chat.activity.RecentChatActivityNew;
import com.obdario.chat.dao.MessageDao;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.view.ChatFriendsView;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.chatroom.activity.ChatRoomListActivity;
import com.obdario.chatroom.entity.ChatRoomEntity;
import com.obdario.common.listener.DataCallback;
import com.obdario.common.dialog.CustomizeDialog2;
import com.obdario.common.dialog.CustomzieHelp;
import com.obdario.common.dialog.MenuDialog;
import com.obdario.common.dialog.MenuItem;
import com.obdario.common.notify.ChatPushReceiver;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.common.web.UrlHandler;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.family.View.FamilyChatroomItem;
import com.obdario.user.session.UserInfoService;
import com.obdario.match.activity.BoySearchingActivity;
import com.obdario.model.entity.UserSet;
import com.obdario.nearby.entity.AdInfo;
import com.obdario.loveranking.BaseRankingFragment;
import com.obdario.network.task.ChatroomListTask;
import com.obdario.net.callback.ResultCallback;
import com.obdario.gsontype.ServerResponseParser;
import com.obdario.net.request2.AdRequestTask;
import com.obdario.user.model.UserInfo;
import com.obdario.view.activity.MainTabActivity;
import com.obdario.view.activity.SetNotDisturbActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class RecentMessageFragment extends BaseRankingFragment implements ChatPushReceiver.MessageListener, DataCallback, ResultCallback, View.OnClickListener {

    public static final int LOAD_AD = 2;
    public static final int LOAD_CHATLIST = 4;

    private Handler handler;

    LinkedList<RecentMessage> messages = new LinkedList<>();

    BroadcastReceiver receiver;

    private long lastNotifyTime = 0L;

    TextView playNumsText = null;
    TextView atMeText = null;
    private TextView chatRoomNameText = null;
    private ImageView otherRoomRedDot = null;
    View tipsView, notDisturbHeader;
    RelativeLayout recentTipsLayout;

    private View adHeader;
    private View chatRoomHeader;
    WebView adWebView;
    private AdInfo adInfo = null;
    MessageDao messageDao = null;
    RecentMessageDao recentDao = null;
    String userId = "";
    FamilyChatroomItem familyItem;
    RecentMessageAdapter recentAdapter;
    ListView listView2;

    private RelativeLayout emptyLayout;

    private SharePreferenceHelp sharePrefs = SharePreferenceHelp.getInstance(ApplicationBase.appContext);
    private UserSet userSet = null;
    boolean notDisturbOn = false;

    private boolean reloadFlag = false;

    private Integer pageIndex = 3; // 广告条默认索引

    private boolean adLoading = false;

    private boolean chatRoomLoading = false;

    LinearLayout topBox = null;

    private String adUrl;

    private ChatFriendsView friendsView;

    List<ChatRoomEntity> chatRooms;

    private String hallUserCount;
    private String hallRoomId;
    private ImageView chatRoomAvatar;

    public RecentMessageFragment() {
        super();
        new RecentMessageComparator(this);
        handler = new MessageHandler(this);

        receiver = new RecentChatReceiver(this);
    }

    /**
     * 免打扰开启时重新添加免打扰头部并刷新列表
     */
    void refreshNotDisturbHeader() {
        if (notDisturbOn) {
            if (notDisturbHeader != null && getActivity() instanceof RecentChatActivityNew) {
                listView2.removeHeaderView(notDisturbHeader);
                listView2.addHeaderView(notDisturbHeader);
            }
            listView2.setAdapter(recentAdapter);
            notifyAdapterChanged();
        }
    }

    final void showTopTipsDialog() {
        CustomizeDialog2 dialog = new CustomizeDialog2(getActivity());
        dialog.setTitle("");
        dialog.setMessage(com.obdario.common.util.ResourceUtil.getStringFromApp(R.string.chat_msg_top_tips));
        dialog.setCancelable(true);
        dialog.setButtonTexts("", "", null);
        dialog.setDialogType(CustomzieHelp.DialogType.ok_cancel, new ConfirmDialogListener(this));
        dialog.show();
    }

    public void initView(View view) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        if(tipsView == null){
            tipsView = inflater.inflate(R.layout.view_recent_top_tips_systemnotice, null);
            recentTipsLayout = (RelativeLayout) tipsView.findViewById(R.id.layout_recentmsg_tips);
            recentTipsLayout.setOnClickListener(this);
        }

        adHeader = inflater.inflate(R.layout.nearby_ad_headview, null);
        ImageView adTip = (ImageView) adHeader.findViewById(R.id.iv_close_ad_tip);
        adTip.setVisibility(View.GONE);
        adWebView = (WebView) adHeader.findViewById(R.id.webView_ad);

        chatRoomHeader = inflater.inflate(R.layout.layout_recent_chatroom_head, null);
        chatRoomHeader.findViewById(R.id.ll_head_chatroom).setOnClickListener(this);
        playNumsText = (TextView) chatRoomHeader.findViewById(R.id.tv_play_nums);
        chatRoomNameText = (TextView) chatRoomHeader.findViewById(R.id.tv_chatroom_name);
        otherRoomRedDot = (ImageView) chatRoomHeader.findViewById(R.id.tv_otherroom_new_red);
        atMeText = (TextView) chatRoomHeader.findViewById(R.id.tv_atme);
        chatRoomAvatar = (ImageView) chatRoomHeader.findViewById(R.id.iv_chatroom_avatar);

        notDisturbHeader = LayoutInflater.from(getActivity()).inflate(R.layout.nearby_set_notdisturb_headview, null);
        notDisturbHeader.findViewById(R.id.rl_set_nodisturb).setOnClickListener(new SettingsClickListener(this));

        friendsView = new ChatFriendsView(getActivity());

        listView2 = getListView().getRefreshableView();
        listView2.setVisibility(View.VISIBLE);
        getListView().setShowIndicator(false);
        getListView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        recentAdapter = new RecentMessageAdapter(getActivity(), messages);
        if (notDisturbOn && (getActivity() instanceof RecentChatActivityNew)) {
            listView2.addHeaderView(notDisturbHeader);
        }
        listView2.removeHeaderView(friendsView);
        listView2.addHeaderView(friendsView);
        loadAd();
        refreshChatRoomHeader();

        listView2.setAdapter(recentAdapter);
        listView2.setOnItemClickListener(new RecentItemClickListener2(this));
        listView2.setOnItemLongClickListener(new RecentItemLongClickListener2(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_head_chatroom:
                if (chatRooms != null) {
                    int hallCount = 0;
                    for (int i = 0; i < chatRooms.size(); i++) {
                        if ("hall".equals(chatRooms.get(i).getType())) {
                            hallCount++;
                            if (hallCount > 1) {
                                break;
                            }
                        }
                    }

                    if (hallCount > 1) {
                        Intent intent = new Intent(getActivity(), ChatRoomListActivity.class);
                        startActivity(intent);
                        break;
                    }
                }
                if (!TextParseUtil.isNullOrEmpty(hallRoomId)) {
                    Intent intent = new Intent(getActivity(), ChatRoomChatActivity.class);
                    intent.putExtra("room_id", hallRoomId);
                    intent.putExtra("type", 1);

                    startActivity(intent);

                    if (TextParseUtil.isNotNullOrLiteralNull(hallUserCount)) {
                        AppHelper.setTextTwo(AppHelper.newBuilderFrom(""), hallUserCount, "", playNumsText);
                    }

                    if (otherRoomRedDot != null) {
                        otherRoomRedDot.setVisibility(View.GONE);
                    }
                    if (atMeText != null) {
                        atMeText.setVisibility(View.GONE);
                    }
                    AppUtils.putInt("room_tip_otherroom_maintab", 0);
                    ApplicationBase.appContext.sendBroadcast(new Intent(ActionConstants.ACTION_UPDATE_UNREAD));
                }

                break;
            case R.id.rl_set_nodisturb:
                Intent i = new Intent(getActivity(), SetNotDisturbActivity.class);
                userSet = UserSetDao.load(ApplicationBase.getUserInfo().getUserid());

                i.putExtra("userSet", userSet);
                startActivity(i);
                break;
            case R.id.iv_close_ad_tip:
                DensityUtil.onEvent(12);
                if (adHeader != null) {
                    listView2.removeHeaderView(adHeader);
                }

                sharePrefs.setStringValue("chat_ad_id", adInfo.getAid());
                break;
            case R.id.webView_ad:
                DensityUtil.onEvent(11);
                Uri uri = Uri.parse(adInfo.getUrl());
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                break;
            case R.id.tv_reload:
                if (reloadFlag == false) {
                    reloadFlag = true;
                    loadAd();
                }
                break;
            case R.id.layout_recentmsg_tips:
                DeviceUtils.openNotificationSetting(getActivity());
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = SharePreferenceHelp.getInstance(ApplicationBase.appContext).getStringValue("userid");

        ChatPushReceiver.messageListeners.add(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        familyItem = new FamilyChatroomItem(getActivity());
        emptyLayout = (RelativeLayout) view.findViewById(R.id.rel_live_list_empty);
        topBox = (LinearLayout) view.findViewById(R.id.topBox);

        emptyLayout.setVisibility(View.GONE);

        userId = SharePreferenceHelp.getInstance(ApplicationBase.appContext).getStringValue("userid");
        if (!TextParseUtil.isNullOrLiteralNull(userId)) {
            messageDao = MessageDao.getInstance(userId);
            recentDao = RecentMessageDao.getInstance(userId);
        }

        userSet = UserSetDao.load(userId);
        if (null == userSet) {
            userSet = new UserSet();
        } else {
            // 是否在免打扰时间范围区
            if (userSet.Not_Disturb_Start_Boolean == 1) {
                notDisturbOn = true;
            }
        }

        initView(view);

        familyItem.setOnFamilyClickListener(new FamilyClickListener(this));

        if (recentDao != null) {
            RecentMessage message = null;
            if (TextParseUtil.isNotNullOrLiteralNull(ApplicationBase.getFamilyRoomId())) {
                message = recentDao.getRecentMessage(ApplicationBase.getFamilyRoomId());
            }

            if (message != null) {
                if (familyItem != null) {
                    int count = 0;
                    if (messageDao != null) {
                        count = messageDao.countUnreadInRoom(ApplicationBase.getFamilyRoomId());
                    }
                    familyItem.showRecentMessage(count, message);
                }
            }
        }

        initChatRoomView();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ActionConstants.ACTION_NEW_MESSAGE);
        intentFilter.addAction(ActionConstants.ACTION_REFRESH_RECENT);
        intentFilter.addAction(ActionConstants.ACTION_UPDATE_UNREAD);
        intentFilter.addAction(ActionConstants.ACTION_MESSAGE_READ);
        intentFilter.addAction(ActionConstants.ACTION_DELETE_RECENT);
        intentFilter.addAction(ActionConstants.ACTION_CLEAR_RECENT);
        intentFilter.addAction(ActionConstants.ACTION_UPDATE_USERINFO);
        intentFilter.addAction(ActionConstants.ACTION_NOT_DISTURB);
        intentFilter.addAction(ActionConstants.ACTION_NOTIFICATION_SWITCH);
        intentFilter.addAction(ActionConstants.ACTION_FAMILY_CHANGED);
        intentFilter.addAction(ActionConstants.ACTION_CHATROOM_NEWMSG);
        intentFilter.addAction(ActionConstants.ACTION_TOP_TIPS);
        getActivity().registerReceiver(receiver, intentFilter);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ChatPushReceiver.messageListeners.remove(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onReadMessage(String messageId) {
        handler.postDelayed(new FragmentReloadTask(this), 200);
    }

    @Override
    public void onResume() {
        super.onResume();
        ApplicationBase.notificationEnabled = DeviceUtils.isNotificationEnabled(getActivity());
        if (!ApplicationBase.notificationEnabled) {
            Intent intent = new Intent(ActionConstants.ACTION_NOTIFICATION_SWITCH);
            intent.putExtra("isopen", 1);
            ApplicationBase.appContext.sendBroadcast(intent);
        } else {
            Intent intent = new Intent(ActionConstants.ACTION_NOTIFICATION_SWITCH);
            intent.putExtra("isopen", 0);
            ApplicationBase.appContext.sendBroadcast(intent);
        }

        if (adWebView != null) {
            adWebView.loadUrl(TextParseUtil.isNullOrLiteralNull(adUrl) ? "" : adUrl);
        }

        if (AppUtils.getBoolean("update_family_item", false) && familyItem != null) {
            if (ApplicationBase.getUserInfo().getFamily() != null && !TextParseUtil.isNullOrLiteralNull(ApplicationBase.getUserInfo().getFamily().getId())) {
                showFamilyItem();
            } else {
                listView2.removeHeaderView(familyItem);
            }
            AppUtils.putBoolean("update_family_item", false);
        }
        loadChatRoomList();
        loadMessages();
    }

    void showMessageNotification(String senderId, String messageContent, boolean isM1to1, int messageCount) {
        showNotification(messageContent, isM1to1, messageCount);
    }

    private void loadAd() {
        if (!adLoading) {
            adLoading = true;
            AdRequestTask adRequestTask = new AdRequestTask(this);
            adRequestTask.executeTask(String.valueOf(pageIndex));
        } else {
            listView2.postDelayed(new FragmentListResetRunnable(this), 100);
        }
    }

    private void loadChatRoomList() {
        if (!chatRoomLoading) {
            chatRoomLoading = true;
            ChatroomListTask task = new ChatroomListTask(this, LOAD_CHATLIST);
            task.executeTask("0", "20", "0");
        } else {
            listView2.postDelayed(new RefreshListRunnable(this), 100L);
        }
    }

    final void refreshAdHeader() {
        if (adInfo != null && !TextParseUtil.isNullOrLiteralNull(adInfo.getUrl())) { // 广告
            if (adHeader != null && listView2 != null && getActivity() instanceof RecentChatActivityNew) {
                listView2.removeHeaderView(adHeader);
                listView2.addHeaderView(adHeader, null, false);
            }

            if (recentAdapter != null) {
                recentAdapter.setMessages(messages);
            }

            if (listView2 != null) {
                listView2.setAdapter(recentAdapter);
            }

            notifyAdapterChanged();
        }
        listView2.removeHeaderView(friendsView);
        listView2.addHeaderView(friendsView);
    }

    final void refreshChatRoomHeader() {
        if (!TextParseUtil.isNullOrLiteralNull(AppUtils.getString("msglist_chatroom_show", "0"))
                && AppUtils.getString("msglist_chatroom_show", "0").equals("1")) {

            if (chatRoomHeader != null && getActivity() instanceof RecentChatActivityNew) {
                listView2.removeHeaderView(chatRoomHeader);
                listView2.addHeaderView(chatRoomHeader, null, false);
            }

            if (ApplicationBase.getUserInfo() != null && ApplicationBase.getUserInfo().getFamily() != null) {
                if (!TextParseUtil.isNullOrLiteralNull(ApplicationBase.getUserInfo().getFamily().getId())) {
                    showFamilyItem();
                }
            }
            listView2.setAdapter(recentAdapter);
        }
    }

    final void loadMessages() {
        if (recentDao == null) {
            userId = SharePreferenceHelp.getInstance(ApplicationBase.appContext).getStringValue("userid");
            messageDao = MessageDao.getInstance(userId);
            recentDao = RecentMessageDao.getInstance(userId);
        }
        if (recentDao != null) {
            LinkedList<RecentMessage> recentMessages = recentDao.getRecentList();

            if (recentMessages.size() > 0) {
                if (messages != null) {
                    messages.clear();
                } else {
                    messages = new LinkedList<>();
                }
                messages.addAll(recentMessages);
            } else if (messages != null) {
                messages.clear();
            }
        }
    }

    /**
     * 刷新家族字数未读
     */
    final void refreshFamilyCount() {
        int joinFamilyNum = AppUtils.getInt(ApplicationBase.getUserInfo().getUserid() + "_joinFamilyNum", 0);
        int irritFamilyNum = AppUtils.getInt(ApplicationBase.getUserInfo().getUserid() + "_quitFamilyNum", 0);
        int familyNum = joinFamilyNum + irritFamilyNum;
        if (familyNum > -1) {
            familyItem.showUnreadText(familyNum, "" + familyNum + "");
        }
    }

    /**
     * 显示家族聊天室Item
     */
    final void showFamilyItem() {
        if (getActivity() != null && getActivity() instanceof RecentChatActivityNew) {
            listView2.removeHeaderView(familyItem);
            listView2.addHeaderView(familyItem, null, false);
            familyItem.bindFamilyInfo(ApplicationBase.getUserInfo().getFamily());
        }
    }

    final void clearUnread() {
        // 清除家族聊天室的未读计数
        if (familyItem != null) {
            familyItem.resetUnread();
        }

        if (recentDao != null) {
            recentDao.clearUnreadCount(ApplicationBase.getFamilyRoomId());
        }

        if (messageDao != null) {
            messageDao.updateStateByRoom(ApplicationBase.getFamilyRoomId(), 1);
        }

    }

    /*
     * 上拉加载监听器
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadAd();
        loadChatRoomList();
    }

    public void initChatRoomView() {
        String chatRoomReq = AppUtils.getString("chatroomListReq", "");

        if (!TextParseUtil.isNullOrLiteralNull(chatRoomReq)) {
            ServerResponseParser parser = new ServerResponseParser();
            chatRooms = parser.parseChatRoomList(chatRoomReq);

            if (chatRooms != null && chatRooms.size() > 0) {
                if (chatRooms.size() == 1) {
                    for (int i = 0; i < chatRooms.size(); i++) {
                        ChatRoomEntity chatRoomEntity = chatRooms.get(i);
                        if (chatRoomEntity == null) {
                            continue;
                        }

                        if ("hall".equals(chatRoomEntity.getType())) {
                            showHallRoom(chatRoomEntity);
                            break;
                        }
                    }
                } else {
                    int playNumsCount = 0;
                    for (int i = 0; i < chatRooms.size(); i++) {
                        ChatRoomEntity chatRoomEntity = chatRooms.get(i);
                        if (chatRoomEntity == null) {
                            continue;
                        }

                        if ("hall".equals(chatRoomEntity.getType())) {
                            if (!TextParseUtil.isNullOrLiteralNull(chatRoomEntity.getUsers().getCount())) {
                                playNumsCount = playNumsCount + Integer.parseInt(chatRoomEntity.getUsers().getCount());
                            }
                        }
                    }

                    playNumsText.setText("" + playNumsCount + "");
                    chatRoomNameText.setText(parser.parseRoomListName(chatRoomReq));
                    chatRoomAvatar.setImageResource(R.drawable.news_chatroom_icon);
                }
            }
        }
    }

    public void notifyAdapterChanged() {
        AppLogs.printLog(5, "Taylor", "noticeAdapter");
        if (recentAdapter != null) {
            recentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadData(boolean isFirst, boolean refresh) {
        if (isFirst) {
            loadAd();
        }
    }

    public void showMessageMenu(RecentMessage message, int position) {
        if (message == null) {
            return;
        }
        ArrayList<MenuItem> menu = new ArrayList<>(4);
        if (message.getMsgID().equals(RecentMessageAdapter.strangerMsgId)) {
            if (AppUtils.getBoolean(AppHelper.newBuilderFrom("chat_msg_top").append(RecentMessageAdapter.strangerMsgId).toString(), false)) {
                menu.add(new MenuItem(2, ""));
            } else {
                menu.add(new MenuItem(3, ""));
            }
        } else {
            if (message.getUserid().length() >= 6 && !message.getUserid().equals("")) {
                if (AppUtils.getBoolean(AppHelper.newBuilderFrom("chat_msg_top").append(message.getUserid()).toString(), false)) {
                    menu.add(new MenuItem(2, ""));
                } else {
                    menu.add(new MenuItem(3, ""));
                }
            }
        }

        menu.add(new MenuItem(0, ""));
        menu.add(new MenuItem(1, ""));

        MenuDialog menuDialog = new MenuDialog(getActivity());
        menuDialog.setTitle(TextParseUtil.isNotNullOrLiteralNull(message.getShowName()) ? message.getShowName() : "");
        menuDialog.setCanceledOnTouchOutside(true);
        menuDialog.setItems(menu, false);
        menuDialog.setData(message);
        menuDialog.setTag(position);
        menuDialog.setCanceledOnTouchOutside(true);
        menuDialog.setListener(new FragmentMessageMenuListener(this, message));
        menuDialog.show();
    }

    @Override
    public void onDataReceived(int position, Map dataHash) {
        switch (position) {
            case 2:
                Intent intent = new Intent(getActivity().getApplicationContext(), BoySearchingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }
    }

    public void loadAdUrl(String adUrl) {
        if (adWebView == null) {
            return;
        }
        this.adUrl = adUrl;
        adWebView.loadUrl(TextParseUtil.isNullOrLiteralNull(adUrl) ? "" : adUrl);
        adWebView.setFocusable(true);
        WebSettings websettings = adWebView.getSettings();
        websettings.setJavaScriptEnabled(true);
        websettings.setAllowFileAccess(true);
        websettings.setSupportZoom(false);          // 不支持缩放

        /*
        LOAD_CACHE_ELSE_NETWORK,    优先使用缓存
        LOAD_NO_CACHE,              不使用缓存，只从网络获取数据
        LOAD_DEFAULT,               (默认)根据cache-control决定是否从网络上取数据
        LOAD_CACHE_ONLY;            只读取本地缓存数据
        */
        if (NetworkUtil.isNetworkAvailable()) {
            // 智能判断
            websettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            websettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        websettings.setAllowFileAccess(true);
        websettings.setAppCacheEnabled(false);
        adWebView.setWebViewClient(new AdWebViewClient(this));
    }

    /**
     * 将所有最近消息标记为已读
     */
    void markAllRead() {
        clearUnread();
        if (messages != null && messages.size() > 0) {
            for (int i = 0; i < messages.size(); i++) {
                RecentMessage message = messages.get(i);
                if (message != null) {
                    message.setNewNum(0);
                    MessageDao.getInstance(userId).updateState(message.getMsgID(), 3);
                }
            }
            if (recentDao != null) {
                recentDao.clearAllUnread();
            }
            notifyAdapterChanged();
        }
        getActivity().sendBroadcast(new Intent(ActionConstants.ACTION_UPDATE_UNREAD));
        ChatPushReceiver.getInstance().clearUnreadNotice();
    }

    /*
     * 下拉刷新监听器
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadAd();
    }

    @Override
    public void onResult(int type, Map<String, Object> map) {
        if (getActivity() == null) {
            return;
        }
        switch (type) {
            case 3: {
                UserInfo userInfo = (UserInfo) map.get("userInfo");
                if (userInfo != null) {
                    UserInfoService userInfoService = new UserInfoService();
                    userInfoService.insertUserInfo(userInfo);
                    loadMessages();
                    notifyAdapterChanged();
                }
                break;
            }
            case LOAD_AD:
                if (getListView() != null) {
                    adInfo = (AdInfo) map.get("adInfo");
                    if (adInfo != null && TextParseUtil.isNullOrLiteralNull(adInfo.getAid())) {
                        if (adHeader != null) {
                            listView2.removeHeaderView(adHeader);
                        }
                        notifyAdapterChanged();
                    } else {
                        if (sharePrefs != null && adInfo != null && !sharePrefs.getStringValue("chat_ad_id").equals(adInfo.getAid()) && !TextParseUtil.isNullOrLiteralNull(adInfo.getUrl())) {
                            refreshAdHeader();
                            refreshChatRoomHeader();

                            loadAdUrl(adInfo.getUrl());
                            notifyAdapterChanged();
                        }
                    }
                    PullToRefreshListView.refreshResult = LOAD_AD;
                    getListView().onRefreshComplete();
                    getListView().setMode(PullToRefreshBase.Mode.BOTH);
                    getListView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);

                    adLoading = false;
                }
                break;
            case 4:
                String resultStr = (String) map.get("resultStr");
                if (!TextParseUtil.isNullOrLiteralNull(resultStr)) {

                    final long current = System.currentTimeMillis();

                    ServerResponseParser parser = new ServerResponseParser();
                    chatRooms = parser.parseChatRoomList(resultStr);

                    if (chatRooms != null && chatRooms.size() > 0) {
                        AppUtils.putString("chatroomListReq", resultStr);

                        int hallCount = 0;
                        int totalUserCount = 0;
                        for (int i = 0; i < chatRooms.size(); i++) {
                            final ChatRoomEntity chatRoomEntity = chatRooms.get(i);
                            if (chatRoomEntity == null) {
                                continue;
                            }

                            if ("hall".equals(chatRoomEntity.getType())) {
                                hallCount++;
                            } else if ("myfamily".equals(chatRoomEntity.getType())) {
                                if (ApplicationBase.getUserInfo().getFamily() != null) {
                                    ApplicationBase.getUserInfo().getFamily().setMessageroomid(chatRoomEntity.getRoom_id());
                                    ApplicationBase.getUserInfo().getFamily().setName(chatRoomEntity.getName());
                                    ApplicationBase.getUserInfo().getFamily().setMember_num(chatRoomEntity.getUsers().getCount());
                                    showFamilyItem();
                                } else {
                                    String url = AppHelper.newBuilderFrom("http://user.")
                                            .append(ServerApi.getDomainSuffix()).append("/getinfo.php?")
                                            .append("userid=")
                                            .append(ApplicationBase.getUserInfo().getUserid()).toString();
                                    HttpClient.asyncGet(url, new FragmentUserInfoCallback(this));
                                }
                            }

                            if (!TextParseUtil.isNullOrLiteralNull(chatRoomEntity.getUsers().getCount())) {
                                totalUserCount = totalUserCount + Integer.parseInt(chatRoomEntity.getUsers().getCount());
                            }
                        }

                        if (hallCount <= 1) {
                            for (int i = 0; i < chatRooms.size(); i++) {
                                final ChatRoomEntity chatRoomEntity = chatRooms.get(i);
                                if (chatRoomEntity == null) {
                                    continue;
                                }

                                if ("hall".equals(chatRoomEntity.getType())) {
                                    showHallRoom(chatRoomEntity);
                                    break;
                                }
                            }
                        } else {
                            playNumsText.setText(Html.fromHtml("已有" + "<font color='#ff0000'>" + totalUserCount + ""));
                            chatRoomNameText.setText(parser.parseRoomListName(resultStr));
                            chatRoomAvatar.setImageResource(R.drawable.news_chatroom_icon);
                        }
                    }
                }
                getListView().onRefreshComplete();
                getListView().setMode(PullToRefreshBase.Mode.BOTH);
                getListView().setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                chatRoomLoading = false;
                break;
        }
    }

    private void showHallRoom(final ChatRoomEntity chatRoomEntity) {
        if (chatRoomEntity.getUsers() != null) {
            hallUserCount = chatRoomEntity.getUsers().getCount();

            if (atMeText != null && atMeText.getVisibility() == View.GONE) {
                String playNumStr = "<font color='#ff0000'>" + hallUserCount + "";
                playNumsText.setText(Html.fromHtml(AppHelper.newBuilderFrom("已有").append(playNumStr).toString()));
            }

            if (chatRoomAvatar != null) {
                ImageLoader.getInstance().displayImage(chatRoomEntity.getAvatar(), chatRoomAvatar, AppConstants.AVATAR_OPTIONS);
            }
            chatRoomNameText.setText(chatRoomEntity.getName());

            hallRoomId = chatRoomEntity.getRoom_id();
            String isRead = chatRoomEntity.getNewmsg();
            if (TextParseUtil.isNotNullOrLiteralNull(isRead) && "1".equals(isRead)) {
                if (otherRoomRedDot != null) {
                    otherRoomRedDot.setVisibility(View.GONE);
                }
            } else {
                otherRoomRedDot.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 显示或隐藏顶部的系统通知提示
     */
    void showTopTips(boolean show) {
        if (topBox != null) {
            topBox.removeAllViews();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    DeviceUtils.dip2px(getActivity(), 46.0F));
            if (show) {
                recentTipsLayout.setVisibility(View.VISIBLE);
                topBox.addView(tipsView, params);
            } else {
                recentTipsLayout.setVisibility(View.GONE);
            }
        }
    }

    boolean openUrl(String url) {
        UrlHandler.handleUrl(url, getActivity());
        return true;
    }

    @Override
    public void onNewMessage(ChatMessage message) {
        handler.postDelayed(new FragmentRefreshTask(this), 200);
    }

    final void showNotification(String messageContent, boolean isM1to1, int messageCount) {
        Intent intent = new Intent(getActivity(), MainTabActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        PendingIntent pendingIntent = PendingIntent.getActivity(getActivity(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        int notifyId = 100006;
        if (!isM1to1) {
            notifyId = 100005;
        }
        final Notification notification = com.obdario.common.util.NotificationHelper.buildNotification(R.drawable.ms_logo80, "", messageContent, messageCount, pendingIntent).build();
        if (lastNotifyTime == 0L || (System.currentTimeMillis() - lastNotifyTime) / 1000L > 3) {
            lastNotifyTime = System.currentTimeMillis();
            notification.defaults = Notification.DEFAULT_SOUND;
        }
        notification.icon = R.drawable.ms_logo40;
        com.obdario.common.util.NotificationHelper.getNotificationManager(getActivity()).notify(notifyId, notification);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
