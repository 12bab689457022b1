package com.cysabex.control.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.cysabex.control.RoundIcoButtom;

/**
 * CommChatingAdapter 一行的视图缓存.
 */
class ChatViewHolder {
	final CommChatingAdapter adapter;
	TextView name;
	TextView title;
	TextView body;
	TextView timer;
	ImageView header;
	ImageView friend_type;
	RoundIcoButtom m_callButtom;
	RelativeLayout m_mainLayout;
	RoundIcoButtom m_sendMessage;
	LinearLayout m_addLayout;
	RoundIcoButtom m_addButtom;
	LinearLayout m_buttomLayout;

	ChatViewHolder(CommChatingAdapter adapter) {
		this.adapter = adapter;
	}
}
