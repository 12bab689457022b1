/*
 * Long-press handler reporting the row position, captured when it was built, as event code 8 to
 * the adapter callback; it returns false.
 */
package com.obdario.chat.adapter;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

class ItemLongClickListener implements View.OnLongClickListener {
    final ChatListAdapter adapter;
    final int position;
    ItemLongClickListener(ChatListAdapter adapter, int position) { this.adapter = adapter; this.position = position; }
    public boolean onLongClick(View v) {
        Map<String,Object> map = new HashMap<>();
        map.put("position", position);
        adapter.callback.onDataReceived(8, map);
        return false;
    }
}
