/*
 * Shows a pull-to-refresh list of chat rooms. The list is seeded from cached JSON in the
 * chatroomList preference and refreshed from the server by ChatroomListTask, whose results arrive
 * in onResult. The fields page, loading and lastLoadTime are shared with RefreshListener, which
 * drives paging. On resume the screen reloads if the last load is over a minute old, restarts a
 * three-minute timer and sends a join-room message. On pause it cancels the timer and sends the
 * matching quit. A broadcast receiver for room notices and new-activity events is registered in
 * onCreate and unregistered in onDestroy.
 */
package com.obdario.find.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.jalreren.R;
import com.obdario.action.ActionConstants;
import com.obdario.chat.message.ChatMessageManager;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.chatroom.activity.ChatRoomListActivity;
import com.obdario.chatroom.entity.ChatRoomEntity;
import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.DeviceUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.dynamic.view.DynamicActivityNew;
import com.obdario.match.activity.BoySearchingActivity;
import com.obdario.net.callback.ResultCallback;
import com.obdario.gsontype.ServerResponseParser;
import com.obdario.chatroom.adapter.ChatRoomAdapter;
import com.obdario.network.task.ChatroomListTask;
import com.obdario.view.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.dorrerel.interfaces.DorrerelInterface;
import com.dorrerel.tools.SharePreferenceHelp;

import app.helper.AppHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class FindActivity extends BaseActivity implements ResultCallback {
	/**
	 * Package-private because RefreshListener and ListRefreshRunnable operate on it directly.
	 */
	PullToRefreshListView pullRefreshList = null;
	private ListView listView = null;
	private List<ChatRoomEntity> chatRooms = new ArrayList<ChatRoomEntity>();
	ChatRoomAdapter chatRoomAdapter = null;
	DisplayImageOptions imageOptions;
	/**
	 * True while a page request is in flight. RefreshListener skips pull-up loads while it is set,
	 * and onResult clears it.
	 */
	boolean loading = false;
	/**
	 * Sent as the first argument to ChatroomListTask. It is reset to 0 for a fresh load and grows
	 * by 20 on each pull-up. When it is 0, onResult replaces the list instead of appending.
	 */
	int page = 0;
	private int pageSize = 20;
	protected String userId = "";//用户id
	RelativeLayout dynamicNewLayout;
	ImageView dynamicNewIcon;
	/**
	 * Time of the last non-blank server response. Its initial 0 guarantees a load on the first
	 * resume, and blank responses leave it unchanged, so the next resume retries.
	 */
	private long lastLoadTime = 0;

	ActionCallback adapterCallback = new ChatRoomCallback(this);

	/**
	 * Created by dispatchPendingIntent only when null, then cancelled and nulled in onPause, so at
	 * most one timer runs per activity.
	 */
	private Timer timer;
	Handler handler = new FindActivityHandler(this);

	private BroadcastReceiver receiver = new FindActivityReceiver(this);

	static {
		new Object();
	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_found_track:
				startActivity(new Intent(this, DynamicActivityNew.class));
				// Clearing this preference makes onResume hide the new-activity badge when the
				// user returns from the track screen.
				AppUtils.saveStringPreference("dynamic_new_avatar", "");
				break;
			case R.id.ll_found_chatroom:
				AppHelper.startActivityFromActivity(this, ChatRoomListActivity.class);
				break;
			case R.id.ll_found_call:
				Intent intent = new Intent(this, BoySearchingActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initActivity(savedInstanceState, false);
		setContentView(R.layout.activity_find);
		setContentFitsSystemWindows(false);
		getTitleBar().setTintEnabled(false);
		// Rounded 4 dp corners, the square default header image, disc caching and exact scaling.
		// Built once here and reused by onResume for the badge avatar.
		imageOptions = AppHelper.withDefaultDisplayer(new DisplayImageOptions.Builder(), new RoundedBitmapDisplayer(DeviceUtils.dpToPx(this, 4.0F)), R.drawable.ms_common_def_header_square, R.drawable.ms_common_def_header_square, true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();

		userId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");

		View statusBarTintView = findViewById(R.id.public_titlebar_layout);
		ViewGroup.LayoutParams statusBarLayoutParams = statusBarTintView.getLayoutParams();
		// Adds the status-bar height only when the title bar's tint is enabled. The += keeps the
		// layout's own height as the base.
		statusBarLayoutParams.height += getTitleBar().isTintEnabled() ? getStatusBarHeight(this) : 0;
		statusBarTintView.setLayoutParams(statusBarLayoutParams);
		String chatRoomListStr = AppUtils.getStringPreference("chatroomList", "");
		AppLogs.printLog(5, "ChatRoomListActivity", "chatRoomListStr:" + chatRoomListStr);
		// A blank or literal "null" cache keeps the initial empty list.
		if (!TextParseUtil.isNullOrLiteralNull(chatRoomListStr)) {
			ServerResponseParser response = new ServerResponseParser();
			// This replaces the list object, so it must happen before the adapter is built below.
			// Later updates in onResult mutate this same object in place, so the adapter sees
			// them.
			chatRooms = response.parseChatRoomList(chatRoomListStr);
		}

		pullRefreshList = (PullToRefreshListView) findViewById(R.id.chatroom_list);
		listView = pullRefreshList.getRefreshableView();
		View headerView = View.inflate(this, R.layout.layout_find_head, null);
		dynamicNewLayout = (RelativeLayout) headerView.findViewById(R.id.rel_dynamic_new);
		dynamicNewIcon = (ImageView) headerView.findViewById(R.id.iv_dynamic_new);
		// The header holds the new-activity badge shown or hidden in onResume.
		listView.addHeaderView(headerView);
		pullRefreshList.setShowIndicator(false);
		pullRefreshList.setRefreshing(false);
		pullRefreshList.setOnRefreshListener(new RefreshListener(this));
		// Pull-down reloads the first page and pull-up loads the next one, both through
		// RefreshListener.
		pullRefreshList.setMode(PullToRefreshBase.Mode.BOTH);//双向刷新
		//聊天室列表的Adapter
		chatRoomAdapter = new ChatRoomAdapter(this, chatRooms, adapterCallback);
		listView.setAdapter(chatRoomAdapter);
		listView.setOnItemClickListener(new ChatRoomItemClickListener(this));
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setDivider(null);
		// Starts the periodic timer. onResume calls this again after onPause has cancelled it.
		dispatchPendingIntent();

		//注册监听器
		IntentFilter filter = new IntentFilter();//意图过滤器
		filter.addAction(ActionConstants.ROOMLIST_NOTICE_ACTION);
		filter.addAction(ActionConstants.DYNAMIC_NEWOPERATE_ACTION);
		// Must be paired with the unregister in onDestroy. Unregistering a receiver that was never
		// registered throws IllegalArgumentException.
		registerReceiver(receiver, filter);

		findViewById(R.id.btn_ceshi).setOnClickListener(new ActivityStartListener(this));
		findViewById(R.id.btn_player).setOnClickListener(new PlaybackClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		// Type 14 sends the quit-room message. onResume sends the matching join with type 13.
		sendRoomMessage("", 14, "", 0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		String avatar_url = AppUtils.getStringPreference("dynamic_new_avatar", "");
		if (!TextParseUtil.isNullOrLiteralNull(avatar_url)) {
			dynamicNewLayout.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(avatar_url, dynamicNewIcon, imageOptions);
		} else {
			dynamicNewLayout.setVisibility(View.GONE);
		}
		// For example, a resume 30 s after a successful load does not reload, while one 61 s after
		// does.
		if (System.currentTimeMillis() - lastLoadTime > 60000) {
			page = 0;
			// Set before the request so a pull-up during this load is ignored.
			loading = true;
			loadChatRooms();
		}
		dispatchPendingIntent();
		sendRoomMessage("", 13, "", 0);
	}

	/**
	 * Schedules FindActivityTimerTask on a new Timer with a first delay and period of 180000 ms,
	 * and only when no timer exists. The task runs on the Timer's background thread, not the UI
	 * thread.
	 */
	public void dispatchPendingIntent() {
		if (timer == null) {
			FindActivityTimerTask timerTask = new FindActivityTimerTask(this);  //计时器
			timer = new Timer();
			timer.schedule(timerTask, 3 * 60 * 1000, 3 * 60 * 1000);  //启动
		}
	}

	/**
	 * Copies the room's fields into extras for the chat screen. Callers must pass a room whose
	 * tips and users are non-null, since both are dereferenced.
	 */
	void startChatRoomActivity(ChatRoomEntity chatRoom) {
		Intent intent = new Intent(this, ChatRoomChatActivity.class);
		intent.putExtra("pic_background", chatRoom.getBackgroud());
		intent.putExtra("chatroom_name", chatRoom.getName());
		intent.putExtra("tips_time", chatRoom.getTips().getTime());
		intent.putExtra("tips_title", chatRoom.getTips().getTitle());
		intent.putExtra("tips_description", chatRoom.getTips().getDescription());
		intent.putExtra("room_id", chatRoom.getRoom_id());
		intent.putExtra("key", chatRoom.getGroup_key());
		intent.putExtra("role", chatRoom.getRole());
		intent.putExtra("count", chatRoom.getUsers().getCount());
		intent.putExtra("inputmode", chatRoom.getInputmode());
		intent.putExtra("male_min_honor", chatRoom.getMale_min_honor());
		intent.putExtra("female_min_honor", chatRoom.getFemale_min_honor());
		startActivity(intent);
	}

	/**
	 * Clears the adapter's current room id and starts ChatroomListTask with page, pageSize (20)
	 * and "0" as strings. The activity, a ResultCallback, is handed to the task.
	 */
	final void loadChatRooms() {
		AppLogs.printLog(5, "ChatRoomListActivity", "getServerInfo()");
		chatRoomAdapter.setCurrentRoomId("");
		new ChatroomListTask(FindActivity.this).executeTask(String.valueOf(page), String.valueOf(pageSize), "0");
	}

	@Override
	public void onResult(int what, Map<String, Object> resultMap) {
		if (what == 1) {
			String resultStr = (String) resultMap.get("resultStr");
			if (!TextParseUtil.isNullOrLiteralNull(resultStr)) {
				lastLoadTime = System.currentTimeMillis();
				ServerResponseParser response = new ServerResponseParser();
				List<ChatRoomEntity> newChatRooms = response.parseChatRoomList(resultStr);
				if (newChatRooms != null && newChatRooms.size() > 0) {
					if (page == 0) {
						chatRooms.clear();
					}
					chatRooms.addAll(newChatRooms);
				}
				chatRoomAdapter.setMode(0);
				chatRoomAdapter.notifyDataSetChanged();
				// Set to 2 after a non-blank response and to 1 after a blank one, before the
				// indicator closes.
				PullToRefreshListView.refreshResult = 2;
			} else {
				PullToRefreshListView.refreshResult = 1;
			}
			// Closes the refresh indicator 1000 ms later through ListRefreshRunnable.
			new Handler().postDelayed(new ListRefreshRunnable(this), 1000);
			pullRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
			// Cleared after blank and non-blank results alike, so a failed request does not block
			// later pull-ups.
			loading = false;
		}
	}

	/**
	 * Builds a join message for type 13 or a quit message for type 14, for room "1", and sends it
	 * through DorrerelInterface on roomchat_1. Other types send nothing. Nothing is sent when
	 * userId is blank or literal "null". The nickname falls back to an empty string when there is
	 * no user info.
	 */
	private void sendRoomMessage(String fromTag, int type, String fromType, long msgId) {
		String fromName = "";
		String msgIdXml = "";
		if (ApplicationBase.getUserInfo() != null) {
			fromName = ApplicationBase.getUserInfo().getNickname();
		}
		if (!TextParseUtil.isNullOrLiteralNull(userId)) {
			// The message id is userId followed by the current millis. For example, user "42" at
			// 1000 ms gives "421000".
			msgIdXml = AppHelper.newBuilderFrom("").append(userId).append(String.valueOf(System.currentTimeMillis())).toString();
		} else {
			return;
		}
		String roomMessageXML = "";
		if (type == 13) {
			//加入聊天室
			roomMessageXML = ChatMessageManager.buildJoinRoomMsg(ChatMessageManager.createChatMessage(userId, "1", fromName, msgIdXml, fromTag, type, fromType, msgId, 0, "send"), "0", "", "", "", "");
			DorrerelInterface.sendMessageByType("join_room", roomMessageXML, "roomchat_1");
		} else if (type == 14) {
			//离开聊天室
			roomMessageXML = ChatMessageManager.buildQuitRoomMsg(ChatMessageManager.createChatMessage(userId, "1", fromName, msgIdXml, fromTag, type, fromType, msgId, 0, "send"));
			DorrerelInterface.sendMessageByType("quit_room", roomMessageXML, "roomchat_1");
		}
	}
}
