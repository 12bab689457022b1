/*
 * Touch handler for media views in a chat row. Presses and moves on the image, folding and GIF
 * views ask the chat screen, if one exists, to refresh. It returns false for them, so those views
 * still handle the touch themselves. The private image instead reports event 9 on press and
 * consumes every touch.
 */
package com.obdario.chat.adapter;

import android.view.MotionEvent;
import android.view.View;

import com.jalreren.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.entity.ChatMessage;

import app.helper.AppHelper;

import java.util.Map;

class ChatItemTouchListener implements View.OnTouchListener {
    final ChatListAdapter adapter;
    ChatItemTouchListener(ChatListAdapter adapter) { this.adapter = adapter; }
    public boolean onTouch(View v, MotionEvent ev) {
        switch (v.getId()) {
            // ACTION_DOWN and ACTION_MOVE both ask the chat screen, if one
            // exists, to refresh.
            case R.id.image: { if (ev.getAction() == MotionEvent.ACTION_DOWN || ev.getAction() == MotionEvent.ACTION_MOVE) { NewChatActivity activity = NewChatActivity.instance; if (activity != null) activity.refreshIfNeeded(); } break; }
            case R.id.foldView: { if (ev.getAction() == MotionEvent.ACTION_DOWN || ev.getAction() == MotionEvent.ACTION_MOVE) { NewChatActivity activity = NewChatActivity.instance; if (activity != null) activity.refreshIfNeeded(); } break; }
            case R.id.image_gif: { if (ev.getAction() == MotionEvent.ACTION_DOWN || ev.getAction() == MotionEvent.ACTION_MOVE) { NewChatActivity activity = NewChatActivity.instance; if (activity != null) activity.refreshIfNeeded(); } break; }
            // Returning true for every action keeps the later move and release events coming to
            // this listener and stops the view's own click handling. Only ACTION_DOWN sends event
            // 9, with the message under "item".
            case R.id.left_iv_private_image: {
                ChatMessage msg = (ChatMessage) v.getTag(R.id.left_iv_private_image);
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    Map map = AppHelper.singletonMap("item", msg);
                    adapter.callback.onDataReceived(9, map);
                }
                return true;
            }
        }
        // Other view IDs, and the refresh cases above, fall through to false and leave the touch
        // unconsumed.
        return false;
    }
}
