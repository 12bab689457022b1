/*
 * A long press opens the fragment's item menu for the pressed row and position. It returns true so
 * the press is consumed and no click follows it.
 */
package com.obdario.chat.activity.recent;

import android.view.View;
import android.widget.AdapterView;

import com.obdario.chat.entity.RecentMessage;

class RecentItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final RecentChatFragment fragment;

    RecentItemLongClickListener(RecentChatFragment recentChatFragment) {
        this.fragment = recentChatFragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long j) {
        this.fragment.showItemMenu((RecentMessage) adapterView.getItemAtPosition(i), i);
        return true;
    }
}
