/*
 * Long-pressing a recent row asks the host to show the action menu for that message and its
 * position.
 */
package com.obdario.chat.activity.recent;

import android.view.View;
import android.widget.AdapterView;

import com.obdario.chat.entity.RecentMessage;

class RecentItemLongClickListener2 implements AdapterView.OnItemLongClickListener {
	final RecentMessageFragment host;

	RecentItemLongClickListener2(RecentMessageFragment f) {
		host = f;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		RecentMessage recentMessage = (RecentMessage) parent.getItemAtPosition(position);
		host.showMessageMenu(recentMessage, position);
		// Returning true consumes the long press, so Android does not also deliver a normal click
		// for it.
		return true;
	}

}
