/*
 * Dispatches taps on the views of a chat row by view ID. Each tagged view stores its ChatMessage
 * under its own ID, and the handler reads it back with that same ID. Avatar taps open the user
 * detail screen directly. Taps on read-state icons, video thumbnails and message pictures go to
 * the adapter's callback as an event code plus a small map. Unlisted IDs are ignored.
 */
package com.obdario.chat.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalreren.R;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.view.FoldingView;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.dorrerel.tools.SharePreferenceHelp;

import app.helper.AppHelper;

import java.util.Map;

class ChatItemClickListener implements View.OnClickListener {
    final ChatListAdapter adapter;
    ChatItemClickListener(ChatListAdapter adapter) { this.adapter = adapter; }
    public void onClick(View v) {
        switch (v.getId()) {
            // The left avatar opens the profile of the message's sender.
            case R.id.left_iv_text_headpic: {
                ChatMessage chatMessage = (ChatMessage) v.getTag(R.id.left_iv_text_headpic);
                Intent i = new Intent(adapter.context, UserInfoDetailActivity.class);
                i.putExtra("userid", chatMessage.getFromUserid());
                adapter.context.startActivity(i);
                break;
            }
            case R.id.right_iv_text_headpic: {
                Intent i = new Intent(adapter.context, UserInfoDetailActivity.class);
                // The right avatar's user ID comes from shared preferences rather than from a
                // message, so this view needs no message tag.
                i.putExtra("userid", SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
                adapter.context.startActivity(i);
                break;
            }
            case R.id.right_iv_text_readState_iv: {
                ChatMessage chatMessage = (ChatMessage) v.getTag(R.id.right_iv_text_readState_iv);
                // Read-state icons report event 6, with the message under "chatMessage", only when
                // its state is 4; any other state does nothing. The other read-state icons below
                // follow the same rule.
                if (chatMessage.getState() == 4) {
                    Map map = AppHelper.singletonMap("chatMessage", chatMessage);
                    adapter.callback.onDataReceived(6, map);
                }
                break;
            }
            case R.id.right_iv_private_image_readState_iv: {
                ChatMessage chatMessage = (ChatMessage) v.getTag(R.id.right_iv_private_image_readState_iv);
                if (chatMessage.getState() == 4) {
                    Map map = AppHelper.singletonMap("chatMessage", chatMessage);
                    adapter.callback.onDataReceived(6, map);
                }
                break;
            }
            case R.id.right_video_pic: {
                ChatMessage temp = (ChatMessage) v.getTag(R.id.right_video_pic);
                // Video thumbnails report event 1, with the message under "item", for any state
                // other than 6.
                if (temp.getState() != 6) { Map Map = AppHelper.singletonMap("item", temp); adapter.callback.onDataReceived(1, Map); }
                break;
            }
            case R.id.left_video_pic: {
                ChatMessage temp = (ChatMessage) v.getTag(R.id.left_video_pic);
                if (temp.getState() != 6) { Map Map = AppHelper.singletonMap("item", temp); adapter.callback.onDataReceived(1, Map); }
                break;
            }
            case R.id.left_message_pic: {
                ChatMessage temp = (ChatMessage) v.getTag(R.id.left_message_pic);
                // Picture taps go on only when TextParseUtil.isNullOrLiteralNull does not flag the
                // message ID.
                if (!TextParseUtil.isNullOrLiteralNull(temp.getMsgID())) {
                    Map<String, Object> map = AppHelper.singletonMap("item", temp);
                    // Climbs four parents from the tapped view and casts them as RelativeLayout,
                    // FoldingView, RelativeLayout and then LinearLayout; the outermost is sent
                    // under "linearlayout". If the row layout's nesting changes, one of these
                    // casts throws ClassCastException.
                    map.put("linearlayout", (LinearLayout) ((RelativeLayout) ((FoldingView) ((RelativeLayout) v.getParent()).getParent()).getParent()).getParent());
                    adapter.callback.onDataReceived(1, map);
                }
                break;
            }
            case R.id.right_message_pic: {
                ChatMessage temp = (ChatMessage) v.getTag(R.id.right_message_pic);
                if (!TextParseUtil.isNullOrLiteralNull(temp.getMsgID())) {
                    Map<String, Object> map = AppHelper.singletonMap("item", temp);
                    // Same four-level climb as for the left picture, so both sides must keep the
                    // same nesting.
                    map.put("linearlayout", (LinearLayout) ((RelativeLayout) ((FoldingView) ((RelativeLayout) v.getParent()).getParent()).getParent()).getParent());
                    adapter.callback.onDataReceived(1, map);
                }
                break;
            }
            // The left-side read-state icon uses the same state-4 check and event 6 as the
            // right-side icons.
            case R.id.left_readState_iv: {
                ChatMessage chatMessage = (ChatMessage) v.getTag(R.id.left_readState_iv);
                if (chatMessage.getState() == 4) {
                    Map map = AppHelper.singletonMap("chatMessage", chatMessage);
                    adapter.callback.onDataReceived(6, map);
                }
                break;
            }
            case R.id.right_message_pic_readState_iv: {
                ChatMessage chatMessage = (ChatMessage) v.getTag(R.id.right_message_pic_readState_iv);
                if (chatMessage.getState() == 4) {
                    Map map = AppHelper.singletonMap("chatMessage", chatMessage);
                    adapter.callback.onDataReceived(6, map);
                }
                break;
            }
            case R.id.right_message_video_readState_iv: {
                ChatMessage chatMessage = (ChatMessage) v.getTag(R.id.right_message_video_readState_iv);
                if (chatMessage.getState() == 4) {
                    Map map = AppHelper.singletonMap("chatMessage", chatMessage);
                    adapter.callback.onDataReceived(6, map);
                }
                break;
            }
        }
    }
}
