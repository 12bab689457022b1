/*
 * On any chat list item click, stops and hides the top call hint, then calls refreshIfNeeded; the
 * clicked position is not used.
 */
package com.obdario.chat.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 聊天框列表监听器
 */
class ListItemClickListener implements AdapterView.OnItemClickListener
{
	final NewChatActivity activity;

	ListItemClickListener(NewChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
	{
		activity.callHintTop.clearAnimation();
		activity.callHintTop.setVisibility(View.GONE);

		activity.refreshIfNeeded();
	}
}
