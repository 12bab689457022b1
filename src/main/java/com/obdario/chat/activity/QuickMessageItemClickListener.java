/*
 * Tapping a quick message closes the list and, if a new-chat screen is open, passes the tapped
 * message's text to it.
 */
package com.obdario.chat.activity;

import android.view.View;
import android.widget.AdapterView;

class QuickMessageItemClickListener implements AdapterView.OnItemClickListener {
    final QuickMessageListActivity activity;

    QuickMessageItemClickListener(QuickMessageListActivity quickMessageListActivity) {
        this.activity = quickMessageListActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        this.activity.finish();
        NewChatActivity newChatActivity = NewChatActivity.instance;
        if (newChatActivity != null) {
            // The list position is used directly as the index into the adapter's messages.
            newChatActivity.handleShareBody(this.activity.adapter.messages.get(i).getContent());
        }
    }
}
