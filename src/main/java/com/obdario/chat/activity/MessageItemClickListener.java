package com.obdario.chat.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on the message list closes the keyboard and any open panel.
 */
class MessageItemClickListener implements AdapterView.OnItemClickListener {
    final NewChatActivity activity;

    MessageItemClickListener(NewChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.hideInputPanel();
    }
}
