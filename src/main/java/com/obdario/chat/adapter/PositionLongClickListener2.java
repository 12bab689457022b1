/*
 * Long-click handler that puts the row position into a map under "position" and sends it to the
 * chat list adapter's callback as code 8. It does not consume the long click.
 */
package com.obdario.chat.adapter;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

class PositionLongClickListener2 implements View.OnLongClickListener {
    final ChatListAdapter adapter;
    final int position;

    PositionLongClickListener2(ChatListAdapter chatListAdapter, int i) {
        this.adapter = chatListAdapter;
        this.position = i;
    }

    @Override
    public boolean onLongClick(View v) {
        Map<String, Object> data = new HashMap();
        data.put("position", Integer.valueOf(this.position));
        this.adapter.callback.onDataReceived(8, data);
        return false;
    }
}
