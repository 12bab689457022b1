/*
 * Shows a pull-to-refresh list of chat rooms. It is filled first from the "chatroomList"
 * preference, then from the server through ChatroomListTask, whose reply arrives in onResult with
 * flag 1. A reply for page 0 replaces the list and later pages append to it. sendRoomStatus sends
 * a join message on resume and a quit message on pause. A three-minute refresh Timer runs while
 * the screen is visible. On resume the list reloads when the last usable load is over 60 seconds
 * old. The room-list broadcast receiver lives from onCreate to onDestroy.
 */
package com.obdario.chatroom.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalreren.R;
import com.google.gson.Gson;
import com.obdario.action.ActionConstants;
import com.obdario.chat.message.ChatMessageManager;
import com.obdario.chatroom.adapter.ChatRoomAdapter;
import com.obdario.chatroom.entity.ChatRoomEntity;
import com.obdario.network.task.ChatroomListTask;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.model.entity.MainMenuInfo2;
import com.obdario.net.callback.ResultCallback;
import com.obdario.gsontype.ServerResponseParser;
import com.obdario.view.BaseActivity;
import com.dorrerel.interfaces.DorrerelInterface;
import com.dorrerel.tools.SharePreferenceHelp;
import app.helper.AppHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * 群聊房间界面
 */
public class ChatRoomListActivity extends BaseActivity implements ResultCallback {
    PullToRefreshListView refreshListView = null;
    ListView listView = null;

    /**
     * onCreate may replace this list with parsed cache data before the adapter is made. After that
     * it is only cleared and appended, so the adapter keeps the same instance.
     */
    List<ChatRoomEntity> roomList = new ArrayList<>();

    ChatRoomAdapter roomAdapter = null;
    /**
     * Set to true before a forced reload and back to false in onResult.
     */
    boolean reloading = false;
    /**
     * Zero is the first page; a reply for page 0 clears roomList before adding rooms.
     */
    int pageIndex = 0;
    private int pageSize = 20;

    protected String userId = "";

    public boolean fromMainTab = false;
    /**
     * Time of the last reply that passed the null check. It starts at 0, so the first onResume
     * always reloads.
     */
    private long lastLoadTime = 0;

    private LinearLayout footerView;
    AbsListView.LayoutParams footerLayoutParams;
    private Timer refreshTimer;

    /**
     * Static, so the value set in onCreate is shared by every instance.
     */
    public static int footerHeight = 0;
    public TextView titleView;
    private boolean hasTabTitle;
    private Button leftButton;


    ActionCallback entityCallback = new RoomListCallbackAdapter(this);

    Handler handler = new RoomListHandler(this);

    /**
     * 加载房间列表
     */
    final void loadRoomList(){
        AppLogs.printLog(5, "ChatRoomListActivity", "getServerInfo()");
        // Clears the adapter's current room id before every request.
        roomAdapter.setCurrentRoomId("");


        ChatroomListTask eventTask = new ChatroomListTask(this);
        // Sends page index, page size and a literal "1", all as strings. For example, the first
        // page sends "0", "20", "1".
        eventTask.executeTask(new String[]{pageIndex + "", pageSize + "", "1"});
    }

    public void onClick(View v) {
        if (v.getId() == R.id.navbar_leftButton) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initActivity(savedInstanceState, false);
        setContentView(R.layout.activity_chatroom_list);

        IntentFilter filter = new IntentFilter();
        filter.addAction(ActionConstants.ROOMLIST_NOTICE_ACTION);
        // Registered here and unregistered in onDestroy, so the receiver covers the activity's
        // whole life.
        registerReceiver(receiver, filter);

        setContentFitsSystemWindows(false);
        getTitleBar().setTitleVisible(false);

        userId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");

        // 调整状态栏占位视图的高度
        View statusBarTintView = findViewById(R.id.statusBarTintView);
        ViewGroup.LayoutParams layoutParams = statusBarTintView.getLayoutParams();
        // Adds the status-bar height only when the title bar uses a translucent status bar;
        // otherwise the layout height stays as it is.
        int statusBarHeight = getTitleBar().isTranslucentStatus() ? getStatusBarHeight(this) : 0;
        layoutParams.height = layoutParams.height + statusBarHeight;
        statusBarTintView.setLayoutParams(layoutParams);

        titleView = (TextView) findViewById(R.id.public_titlebar_layou_title);
        String buttonTabs = AppUtils.getStringPreference("button_tabs", "");
        if (!TextParseUtil.isNullOrLiteralNull(buttonTabs)) {
            // Parses the saved tab list with Gson. A tab named chat_room supplies the title and
            // sets hasTabTitle, so room-list names from the cache or the server no longer
            // overwrite it.
            List<MainMenuInfo2> menuList = new Gson().fromJson(buttonTabs, new MainMenuTypeToken(this).getType());
            if (menuList != null && menuList.size() > 0) {
                for (MainMenuInfo2 menuInfo : menuList) {
                    if (menuInfo.getName().equals("chat_room")) {
                        hasTabTitle = true;
                        titleView.setText(menuInfo.getTitle());
                        break;
                    }
                }
            }
        }

        String chatRoomListStr = AppUtils.getStringPreference("chatroomList", "");
        AppLogs.printLog(5, "ChatRoomListActivity", "chatRoomListStr:" + chatRoomListStr);

        // Cached rooms go into the list before the adapter is made, so they show at once. The
        // cached title is used only when no tab title was found.
        if (!TextParseUtil.isNullOrLiteralNull(chatRoomListStr)) {
            roomList = new ServerResponseParser().parseChatRoomList(chatRoomListStr);
            if (!hasTabTitle) {
                titleView.setText(new ServerResponseParser().parseRoomListName(chatRoomListStr));
            }
        }

        if (footerLayoutParams == null) {
            footerLayoutParams = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.MATCH_PARENT);
        }

        if (footerView == null) {
            footerView = new LinearLayout(this);
            footerView.setLayoutParams(footerLayoutParams);
        }

        footerHeight = DeviceUtils.dpToPx(this, 71.0F);

        refreshListView = (PullToRefreshListView) findViewById(R.id.chatroom_list);
        leftButton = (Button) findViewById(R.id.navbar_leftButton);
        listView = refreshListView.getRefreshableView();
        // Added before setAdapter. The false flag makes the footer not selectable.
        listView.addFooterView(footerView, null, false);

        refreshListView.setShowIndicator(false);
        refreshListView.setRefreshing(false);
        refreshListView.setOnRefreshListener(new RoomListRefreshListener(this));
        // BOTH allows pulls from either end; onResult sets BOTH again after each reply.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);

        roomAdapter = new ChatRoomAdapter(this, roomList, entityCallback);

        listView.setAdapter(roomAdapter);
        listView.setOnItemClickListener(new RoomItemClickListener(this));
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setDivider(null);

        // Starts the refresh timer. onResume calls this again, and the null check keeps it to one
        // timer.
        dispatchPendingIntent();

        fromMainTab = getIntent().getBooleanExtra("fromMainTab", false);

        // When opened as a main tab the back button is hidden. It still takes space because it is
        // INVISIBLE, not GONE.
        if (fromMainTab) {
            leftButton.setVisibility(View.INVISIBLE);
        }
    }

    private BroadcastReceiver receiver = new RoomBroadcastReceiver(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Cancels and drops the timer so dispatchPendingIntent builds a new one. A cancelled
        // java.util.Timer cannot accept new schedules.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }

        // State 14 sends a quit_room message with an empty room id.
        sendRoomStatus("", 14, "", 0);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Example: a load 90 seconds ago gives 90000 > 60000, so paging resets to page 0 and the
        // list reloads. At 30 seconds nothing is fetched.
        if (System.currentTimeMillis() - lastLoadTime > 60 * 1000) {
            //刷上次加载数据时间，超过60s
            pageIndex = 0;
            reloading = true;
            loadRoomList();
        }

        dispatchPendingIntent();
        // State 13 sends join_room, pairing with the quit sent in onPause.
        sendRoomStatus("", 13, "", 0);
    }

    public void dispatchPendingIntent() {
        if (refreshTimer == null) {
            RoomListRefreshTimerTask refreshTimerTask = new RoomListRefreshTimerTask(this);

            refreshTimer = new Timer();
            // First run comes after 180000 ms and then repeats every 180000 ms. Timer tasks run on
            // the Timer's own thread, not the UI thread.
            refreshTimer.schedule(refreshTimerTask, 3 * 60 * 1000, 3 * 60 * 1000);
        }
    }

    /**
     * 发送用户状态
     *
     * @param room_id
     * @param state
     * @param server
     * @param time
     */
    private void sendRoomStatus(String room_id, int state, String server, long time) {
        // The nickname stays empty when no user info is loaded.
        String userName = "";

        if (ApplicationBase.getUserInfo() != null) {
            userName = ApplicationBase.getUserInfo().getNickname();
        }

        // Nothing is sent when TextParseUtil.isNullOrLiteralNull rejects userId.
        if (!TextParseUtil.isNullOrLiteralNull(userId)) {
            // The message id is built from userId and the current time in milliseconds.
            String messageId = AppHelper.newBuilder("").append(userId).append(String.valueOf(System.currentTimeMillis())).toString();

            // Any state other than 13 or 14 sends nothing.
            if (state == 13) {
                //进行聊天室
                DorrerelInterface.sendMessageByType("join_room",
                        ChatMessageManager.buildJoinRoomMsg(ChatMessageManager.createChatMessage(userId, "1", userName, messageId, room_id, state, server, time, 0, "send"), "0", "", "", "", ""),
                        "roomchat_1");
            } else if (state == 14) {
                //退出聊天室
                DorrerelInterface.sendMessageByType("quit_room",
                        ChatMessageManager.buildQuitRoomMsg(ChatMessageManager.createChatMessage(userId, "1", userName, messageId, room_id, state, server, time, 0, "send")),
                        "roomchat_1");
            }
        }
    }

    /**
     * 打开房间
     */
    void openRoomChat(ChatRoomEntity entity) {
        if (entity == null) {
            return;
        }

        Intent nextIntent = new Intent(this, ChatRoomChatActivity.class);
        nextIntent.putExtra("pic_background", entity.getBackgroud());
        nextIntent.putExtra("chatroom_name", entity.getName());
        // getTips() and later getUsers() are dereferenced without checks, so the entity must carry
        // both.
        nextIntent.putExtra("tips_time", entity.getTips().getTime());
        nextIntent.putExtra("tips_title", entity.getTips().getTitle());
        nextIntent.putExtra("tips_description", entity.getTips().getDescription());
        // Only the "hall" type gets the type extra of 1; other rooms leave it out, and the next
        // screen reads its own default.
        if ("hall".equals(entity.getType())) {
            nextIntent.putExtra("type", 1);
        }
        nextIntent.putExtra("room_id", entity.getRoom_id());
        nextIntent.putExtra("key", entity.getGroup_key());
        nextIntent.putExtra("role", entity.getRole());
        nextIntent.putExtra("count", entity.getUsers().getCount());
        nextIntent.putExtra("inputmode", entity.getInputmode());
        nextIntent.putExtra("male_min_honor", entity.getMale_min_honor());
        nextIntent.putExtra("female_min_honor", entity.getFemale_min_honor());
        startActivity(nextIntent);
    }

    @Override
    public void onResult(int flag, Map<String, Object> mapValue) {
        // Only flag 1, the room-list reply, is handled; other flags do nothing.
        switch (flag) {
            case 1:
                String resultStr = (String) mapValue.get("resultStr");
                if (!TextParseUtil.isNullOrLiteralNull(resultStr)) {
                    // Only a reply that passes the check updates the load time. After a rejected
                    // reply, the 60-second check in onResume is still due.
                    lastLoadTime = System.currentTimeMillis();
                    List<ChatRoomEntity> burnRooms = new ServerResponseParser().parseChatRoomList(resultStr);
                    if (!hasTabTitle) {
                        titleView.setText(new ServerResponseParser().parseRoomListName(resultStr));
                    }
                    if (burnRooms != null && burnRooms.size() > 0) {
                        // Page 0 replaces the list and later pages append. An empty parse leaves
                        // the list unchanged, even on page 0.
                        if (pageIndex == 0) {
                            roomList.clear();
                        }
                        roomList.addAll(burnRooms);
                    }
                    roomAdapter.setMode(0);
                    roomAdapter.notifyDataSetChanged();

                    // Static result code shared with PullToRefreshListView: 2 after a usable
                    // reply, 1 otherwise.
                    PullToRefreshListView.refreshResult = 2;
                } else {
                    PullToRefreshListView.refreshResult = 1;
                }

                // RoomListRefreshTask is posted one second later through a Handler on the calling
                // thread's Looper.
                new Handler().postDelayed(new RoomListRefreshTask(this), 1000);
                refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                // Cleared whether or not the reply was usable.
                reloading = false;
                break;
        }
    }
}
