package com.jalreren.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cysabex.control.adapter.MessageListAdapter;
import com.cysabex.dal.DB_Messages;
import com.cysabex.dal.DB_Messages.MessageInfo;
import com.jalreren.BaseActivity;
import com.jalreren.R;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;
import com.jalreren.views.ViewIntent;

/**
 * 主界面第 3 个标签: 会话列表 (每个好友或群的最后一条消息和未读数).
 * 广播 "com.jalreren.main.ActivityChat" (新消息, 状态, 删除, 已读, 群名) 到来时重新读取.
 */
public class ActivityChat extends BaseActivity {
	public static final String ACTION = "com.jalreren.main.ActivityChat";

	ListView listView;
	View emptyView;
	MessageListAdapter adapter;
	ChatListReceiver receiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, false);
		setContentView(R.layout.activity_chat_list);
		listView = (ListView) findViewById(R.id.chatMessageList);
		emptyView = findViewById(R.id.chatEmptyText);
		adapter = new MessageListAdapter(this, DB_Messages.QueryChatList());
		listView.setAdapter(adapter);
		listView.setEmptyView(emptyView);
		listView.setOnItemClickListener(new ChatItemClickListener(this));
		receiver = new ChatListReceiver(this);
		registerReceiver(receiver, new IntentFilter(ACTION));
	}

	@Override
	protected void onResume() {
		super.onResume();
		refresh();
	}

	void refresh() {
		adapter.SetItems(DB_Messages.QueryChatList());
		adapter.notifyDataSetChanged();
	}

	void openChat(MessageInfo info) {
		Intent intent = info.m_Gid > 0 ? ViewIntent.View_Chating(info.m_Gid)
				: ViewIntent.View_Chating(info.friendUsername, info.ShowName, info.msgType);
		ViewInstance.StartActivity(ViewEventTag.View_Chating, this, intent);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	static class ChatListReceiver extends BroadcastReceiver {
		ActivityChat activity;

		ChatListReceiver(ActivityChat activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			activity.refresh();
		}
	}

	static class ChatItemClickListener implements AdapterView.OnItemClickListener {
		ActivityChat activity;

		ChatItemClickListener(ActivityChat activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			activity.openChat(activity.adapter.getItemConvert(position));
		}
	}
}
