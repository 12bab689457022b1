/*
 * Shows the chat-room messages that mention the current user, for the room described by the
 * SendBean in the intent. loadMessages starts a QuadStringTask with the room id, user id, offset
 * and page size. Its reply arrives in onResult as request type 100, which parses the JSON into
 * ChatMessage objects, puts them at the top of the adapter's list and schedules the
 * pull-to-refresh completion 300 ms later. The loading, offset and hasMore fields are state shared
 * with the refresh and scroll listener classes built in onCreate. A broadcast receiver is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.obdario.family.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalreren.R;
import com.google.gson.Gson;
import com.obdario.action.ActionConstants;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chatroom.adapter.ChatRoomChatAdapter;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.chatroom.entity.SendBean;
import com.obdario.common.listener.DataCallback;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.NotificationHelper;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.ToastUtil;
import com.obdario.live.entity.UserExt;
import com.obdario.net.callback.ResultCallback;
import com.obdario.net.task.QuadStringTask;
import com.obdario.nearby.view.UserInfoDetailActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.helper.AppHelper;

/**
 * @我的消息
 */
public class FamilyAtMeActivity extends Activity implements ResultCallback, View.OnClickListener, DataCallback {
	PullToRefreshListView listView;
	ChatRoomChatAdapter adapter;
	private ImageView backButton;
	private TextView titleView;
	private SendBean  sendBean;
    private HashMap<String,ChatRoomMember> chatRoomMembers; // 当前房间聊天用户列表
	/**
	 * Page position and size are sent to the server as decimal strings; offset 0 means the first
	 * page, which replaces the list instead of extending it.
	 */
	int offset = 0;
	int pageSize = 20;
    /**
     * True from loadMessages until onResult handles a type-100 reply.
     */
    boolean loading = false;
	private long lastSaveTime = 0;
	/**
	 * Static, so it is true while any instance is between onCreate and onDestroy, and it can be
	 * read without a reference to the activity.
	 */
	public static boolean active;
	boolean hasMore = false;
	//时间格式化
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
	private Gson gson = new Gson();
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_family_at_me);
		active = true;

		sendBean = (SendBean) getIntent().getSerializableExtra("sendBean");
		// The key includes the room id, so each room has its own saved time; without a SendBean
		// the key falls back to the bare prefix.
		lastSaveTime =  AppUtils.getLongPreference("mLastTimesave_roomid"+ ((sendBean != null) ? sendBean.init.room_id : ""),0L);
        chatRoomMembers = (HashMap<String, ChatRoomMember>) getIntent().getSerializableExtra("chatRoomMembersAddMap");

		// Opening the family room clears its notification and tip counter; any other room clears
		// the other-room notification and counter instead.
		if (sendBean != null && sendBean.init != null && TextParseUtil.isNotNullOrLiteralNull(sendBean.init.room_id)) {
			if (sendBean.init.room_id.equals(ApplicationBase.getFamilyRoomId())) {
				//如果通知栏上有消息， 清空列表页通知栏
				NotificationHelper.cancelNotification(100006);
				AppUtils.saveIntPreference("room_tip_family",0);
			} else {
				NotificationHelper.cancelNotification(100005);
				AppUtils.saveIntPreference("room_tip_otherroom",0);
			}
		}

		backButton = (ImageView) findViewById(R.id.iv_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_title_center);
		titleView.setText("@我的消息");

		listView = (PullToRefreshListView) findViewById(R.id.xlv_at_me);
		//设置刷新模式
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		//设置刷新事件监听
		listView.setOnRefreshListener(new FamilyAtMeRefreshListener(this));

		//ListView滚动监听
		listView.setOnScrollListener(new FamilyAtMeScrollListener(this));

		// The adapter starts with an empty mutable list, which onResult fills. The male and female
		// honor thresholds are copied from the room's init data.
		if (adapter == null) {
			adapter = new ChatRoomChatAdapter(this, this, 1);
			adapter.setLastTime(lastSaveTime);
			adapter.setSendBean(sendBean);
			// Requires the intent to carry a SendBean with init data, which is read here directly.
			adapter.setMaleMinHonor(sendBean.init.male_min_honor); // 男土豪
			adapter.setFemaleMinHonor(sendBean.init.female_min_honor); // 女土豪
            adapter.setMembers(this.chatRoomMembers);
			adapter.setMessages(new ArrayList<ChatMessage>());
			adapter.setListener(null);
			listView.setAdapter(adapter);
		} else {
			adapter.setMaleMinHonor(sendBean.init.male_min_honor); // 男土豪
			adapter.setFemaleMinHonor(sendBean.init.female_min_honor); // 女土豪
			adapter.notifyDataSetChanged();
		}

		loadMessages();
		//更新最后一条聊天室消息
		if (sendBean != null) {
			RecentMessageDao.getInstance(ApplicationBase.getUserLoginInfo().getUserid())
					.updateLastRoomMessage(sendBean.init.room_id);
		}

		//注册广播，用于通知栏广播
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ActionConstants.ROOMLIST_ATME_NOTICE_ACTION);
		registerReceiver(receiver, intentFilter);
	}

	/**
	 * Created with the instance, so it exists before onCreate registers it; onDestroy unregisters
	 * it once and then nulls it.
	 */
	private BroadcastReceiver receiver = new FamilyAtMeMessageReceiver(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			this.unregisterReceiver(receiver);
			receiver = null;
		}
		active = false;
	}

	/**
	 * 加载房间chat_tag消息
	 */
	final void loadMessages() {
		loading = true;
		// Parameters go in this order: room id, user id, offset, page size. The task is given this
		// activity as its result callback.
		new QuadStringTask(this).executeTask(new String[]{sendBean.init.room_id, ApplicationBase.getUserLoginInfo().getUserid(),
				"" + offset, "" + pageSize});
	}

	/**
	 * 延迟300毫秒完成刷新
	 */
	final void scheduleRefresh() {
		// The new Handler is bound to the calling thread's looper, so this must run on a thread
		// that has one, such as the main thread.
		Handler handler = new Handler();
		//第二个参数是Long型的延迟时间
		handler.postDelayed(new FamilyAtMeRefreshTask(this), 300);
	}

	@Override
	public void onDataReceived(int what, Map data) {
		switch (what) {
			case 10://点击头像
				// Unboxes the "position" entry, so the map must hold an Integer; that value
				// indexes the adapter's current message list.
				int position = (Integer) data.get("position");
				ChatMessage message = adapter.getMessages().get(position);
				if (message != null) {
					Intent intent = new Intent(FamilyAtMeActivity.this, UserInfoDetailActivity.class);
					intent.putExtra("userid", message.getFromUserid());
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onResult(int requestType, Map<String, Object> responseInfo) {
		// loading is cleared and the refresh finished whether or not the response parses.
		if (100 == requestType) {//房间聊天消息
			try {
				String resultStr = (String) responseInfo.get("resultStr");
				JSONObject jsonObj = new JSONObject(resultStr);
				if (jsonObj.has("errno")){
					int errno = jsonObj.getInt("errno");
					if (errno==0 && jsonObj.has("data")) {
						JSONArray jsmsg = jsonObj.getJSONArray("data");
						if (jsmsg != null && jsmsg.length() > 0){
							ArrayList<ChatMessage> cms = new ArrayList<>();
							parseMessages(cms, jsmsg);
							if (cms.size() == 0){
								if (errno == 0){
									hasMore = true;
								} else {
									hasMore = false;
								}
							} else {
								hasMore = false;
							}
							// The first page replaces the list. Later pages are inserted at index
							// 0, so they sit above the messages already shown.
							if (offset == 0){
								adapter.getMessages().clear();
							}
							adapter.getMessages().addAll(0, cms);
							adapter.notifyDataSetChanged();
							if (offset == 0) {
								// Scrolls to the last row only on the first page, so loading
								// further pages leaves the scroll position alone.
								listView.getRefreshableView().setSelection(listView.getRefreshableView().getCount() - 1);
							}
						} else {
							// An empty array ends in a toast and leaves the list as it was.
							ToastUtil.getInstance().showBottomToast(this, "没有更多内容");
						}
					}
				}
				loading = false;
				scheduleRefresh();
			} catch (JSONException e) {
				loading = false;
				scheduleRefresh();
			}
		}
	}

	final String formatTime(long timestamp) {
		if (0 == timestamp) {
			return "";
		} else {
			return AppHelper.formatTime(timestamp, dateFormat);
		}
	}

	/**
	 * 解析消息
	 */
	private void parseMessages(ArrayList<ChatMessage> cms, JSONArray jsmsg) throws JSONException {
		// Walks the array from the last element to the first, so cms ends up reversed: data [A, B,
		// C] yields [C, B, A]. Entries whose cmd is not ClientMsg are skipped. A missing
		// msgcontent or cmd throws JSONException, which onResult catches, so the whole page is
		// dropped.
		for (int i = jsmsg.length(); --i >= 0;) {
			JSONObject obj_message = jsmsg.getJSONObject(i);
			JSONObject obj_message_content = obj_message.getJSONObject("msgcontent");
			if ("ClientMsg".equals(obj_message_content.getString("cmd"))) {
				ChatMessage mChatMessage = new ChatMessage();
				mChatMessage.setFromUserid(obj_message.getString("fromid"));
				// The current user's own messages are marked as sent with state 2; all others are
				// marked as received.
				if(ApplicationBase.getUserInfo().getUserid().equals(mChatMessage.getFromUserid())){
					mChatMessage.setMsgSendType("send");
					mChatMessage.setState(2);//自己的消息
				}else{
					mChatMessage.setMsgSendType("receiver");
				}
				if(obj_message_content.has("userExt")){
					String ext = obj_message_content.optString("userExt");
					UserExt userExt = null;
					// A userExt that Gson cannot parse is ignored, and the message is kept without
					// it.
					try {
						userExt = gson.fromJson(ext, UserExt.class);
					} catch (Exception e) {

					}
					if (userExt != null) {
						mChatMessage.setUserExt(userExt);
					}
				}

				String msgType = obj_message_content.optString("MsgType");
				// Text maps to comm type 0 and LongText to 7; any other MsgType leaves the
				// ChatMessage default.
				if("Text".equals(msgType)){
					mChatMessage.setCommType(0);
				} else if("LongText".equals(msgType)) {
					mChatMessage.setCommType(7);
				}
				long createTime = obj_message_content.optLong("createTime");

				// On the first page (offset 0), this saves the createTime of array element 0 when
				// it is a ClientMsg. The key is the one onCreate reads on the next open.
				if(i==0 && offset==0){//记录最后一条聊天室的消息时间
					AppUtils.saveLongPreference("mLastTimesave_roomid" + ((sendBean != null) ? sendBean.init.room_id : ""),createTime);
				}
				mChatMessage.setBody(obj_message_content.optString("Message"));
				mChatMessage.setCreateTime(createTime);
				// A filelength that TextParseUtil.isNullOrLiteralNull accepts becomes 0; any other
				// value is parsed as a long.
				mChatMessage.setFileLength(TextParseUtil.isNullOrLiteralNull(obj_message_content.optString("filelength"))?0L:Long.parseLong(obj_message_content.optString("filelength")));//文件大小
				mChatMessage.setShowName(obj_message_content.optString("nickname"));
				mChatMessage.setMsgID(obj_message_content.optString("MsgID"));

				cms.add(mChatMessage);
			}
		}
	}
}
