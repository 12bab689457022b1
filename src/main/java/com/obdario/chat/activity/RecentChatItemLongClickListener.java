/*
 * Opens the per-conversation menu on a long press of a recent-chat row. It passes the row's
 * RecentMessage and position to showMessageMenu and returns true, which consumes the press so no
 * ordinary item click follows.
 */
package com.obdario.chat.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obdario.chat.entity.RecentMessage;

class RecentChatItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final RecentChatActivity activity;

    RecentChatItemLongClickListener(RecentChatActivity recentchatactivity) {
        this.activity = recentchatactivity;
    }

    public boolean onItemLongClick(AdapterView adapteramount, View view, int i, long l) {
        RecentMessage mx = (RecentMessage)adapteramount.getItemAtPosition(i);
        activity.showMessageMenu(mx, i);
        return true;
    }
}
