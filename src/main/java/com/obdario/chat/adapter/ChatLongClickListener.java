/*
 * Long-click handler for one chat row that sends event code 15 with the row's position to the
 * adapter's callback, if one is set, and never consumes the long click.
 */
package com.obdario.chat.adapter;

import android.view.View;

class ChatLongClickListener implements View.OnLongClickListener {
    final ChatMessageAdapter adapter;
    final int position;

    ChatLongClickListener(ChatMessageAdapter chatMessageAdapter, int i) {
        this.adapter = chatMessageAdapter;
        this.position = i;
    }

    @Override
    public boolean onLongClick(View v) {
        if (this.adapter.callback == null) {
            return false;
        }
        this.adapter.callback.onEvent(15, Integer.valueOf(this.position));
        return false;
    }
}
