/*
 * Turns a tap on one of four answer buttons in a chat row into a callback to the adapter's owner.
 * The tapped button's view ID picks a zero-based answer index. The map sent with event code 12
 * carries the row's message under "item" and that index under "answer".
 */
package com.obdario.chat.adapter;

import android.view.View;

import com.jalreren.R;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.util.TextParseUtil;

import java.util.HashMap;
import java.util.Map;

class AnswerClickListener implements View.OnClickListener {
    final ChatListAdapter adapter;
    final ChatMessage message;
    AnswerClickListener(ChatListAdapter adapter, ChatMessage message) { this.adapter = adapter; this.message = message; }
    public void onClick(View v) {
        switch (v.getId()) {
            // Button 1 maps to index 0 and button 4 to index 3. A message whose ID
            // TextParseUtil.isNullOrLiteralNull flags sends nothing, and any other view ID falls
            // through silently.
            case R.id.btn_answer_1: { if (!TextParseUtil.isNullOrLiteralNull(message.getMsgID())) { Map<String,Object> map = new HashMap<>(); map.put("item", message); map.put("answer", 0); adapter.callback.onDataReceived(12, map); } break; }
            case R.id.btn_answer_2: { if (!TextParseUtil.isNullOrLiteralNull(message.getMsgID())) { Map<String,Object> map = new HashMap<>(); map.put("item", message); map.put("answer", 1); adapter.callback.onDataReceived(12, map); } break; }
            case R.id.btn_answer_3: { if (!TextParseUtil.isNullOrLiteralNull(message.getMsgID())) { Map<String,Object> map = new HashMap<>(); map.put("item", message); map.put("answer", 2); adapter.callback.onDataReceived(12, map); } break; }
            case R.id.btn_answer_4: { if (!TextParseUtil.isNullOrLiteralNull(message.getMsgID())) { Map<String,Object> map = new HashMap<>(); map.put("item", message); map.put("answer", 3); adapter.callback.onDataReceived(12, map); } break; }
        }
    }
}
