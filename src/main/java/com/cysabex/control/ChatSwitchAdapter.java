package com.cysabex.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cysabex.contacts.UserContacts;
import com.cysabex.control.info.ChatMissUserInfo;
import com.cysabex.util.List_HashMap;
import com.jalreren.R;

/**
 * 聊天切换栏的适配器: 每个有未读消息的会话一项 (名称和未读条数).
 */
class ChatSwitchAdapter extends BaseAdapter {
	final ChatSwitchUserBar bar;
	private final LayoutInflater inflater;

	ChatSwitchAdapter(ChatSwitchUserBar bar, Context context) {
		this.bar = bar;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	private List_HashMap<String, ChatMissUserInfo> missList() {
		return UserContacts.getInstance().m_array_chatMissList;
	}

	@Override
	public int getCount() {
		List_HashMap<String, ChatMissUserInfo> list = missList();
		return list != null ? list.size() : 0;
	}

	@Override
	public ChatMissUserInfo getItem(int position) {
		return missList().getIndex(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.control_chat_switchuser_item, parent, false);
		}
		ChatMissUserInfo info = getItem(position);
		((TextView) convertView.findViewById(R.id.ControlSwitchUser_ItemName)).setText(info.m_friendName);
		((TextView) convertView.findViewById(R.id.ControlSwitchUser_ItemNumber)).setText(String.valueOf(info.m_missNum));
		return convertView;
	}
}
