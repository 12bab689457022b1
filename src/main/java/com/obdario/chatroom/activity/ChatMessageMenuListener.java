/*
 * Handles the item picked from a menu opened on one chat message, acting on that message's sender
 * through the activity it holds. Each position maps to one action: 0 adds an @ mention to the
 * input box, 1 opens the sender's profile, 2 reports, 3 sends a message of type 15, 4 opens the
 * mute dialog, 5 mutes directly and 6 opens the block dialog. Every case except the report passes
 * the sender id through extractUserIdPart with 2; the report case trims the id itself. Positions
 * outside 0 to 6 do nothing.
 */
package com.obdario.chatroom.activity;

import android.content.Intent;

import com.obdario.chat.activity.GiftShopActivity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.dialog.MenuDialog;
import com.obdario.nearby.view.UserInfoDetailActivity;

import app.helper.AppHelper;

/**
 * 消息菜单选择回调
 */
class ChatMessageMenuListener implements MenuDialog.OnItemPickListener {
    final ChatRoomChatActivity activity;
    final ChatMessage message;
    
    ChatMessageMenuListener(ChatRoomChatActivity ChatRoomChatActivity, ChatMessage msg) {
        this.activity = ChatRoomChatActivity;
        this.message = msg;
    }
    
    @Override
    public void onItemPick(int position, MenuDialog dialog, 
            Object item1, Object item2) {
        switch (position) {
            case 0: // @
                {
                    activity.showAtMenu(false);
                    String currentInput = activity.inputEditText.getText().toString();
                    String tag = AppHelper.newBuilderFrom("@").append(message.getShowName()).toString();
                    // The mention is keyed by the processed sender id, so picking the same sender
                    // twice overwrites the map entry while the tag text is still appended to the
                    // input again.
                    activity.atUserMap.put(activity.extractUserIdPart(message.getFromUserid(), 2), tag);
                    String newText = currentInput + tag + " ";
                    activity.inputEditText.setText(newText);
                    // Puts the cursor after the new text so typing continues after the inserted
                    // tag and its trailing space.
                    activity.inputEditText.setSelection(activity.inputEditText.getText().toString().length());
                }
                break;
                
            case 1: // 个人资料
                {
                    Intent intent = new Intent(activity, UserInfoDetailActivity.class);
                    intent.putExtra("userid", activity.extractUserIdPart(message.getFromUserid(), 2));
                    activity.startActivity(intent);
                }
                break;
                
            case 2:
                {
                    new Intent(activity, GiftShopActivity.class);
                    String userId = message.getFromUserid();
                    // Keeps only what follows the last underscore: "a_b_c" gives "c"; with no
                    // underscore lastIndexOf returns -1 and substring(0) keeps the whole id.
                    int underscoreIndex = userId.lastIndexOf("_");
                    String simplifiedId = userId.substring(underscoreIndex + 1);
                    activity.requestReport(simplifiedId, message.getShowName());
                }
                break;
                
            case 3:
                {
                    String privateUserId = activity.extractUserIdPart(message.getFromUserid(), 2);
                    activity.sendChatMessage(privateUserId, 15, "", 0L);
                }
                break;
                
            case 4:
                {
                    String mutedUserId = activity.extractUserIdPart(message.getFromUserid(), 2);
                    String username = message.getShowName();
                    activity.showMuteDialog(mutedUserId, username);
                }
                break;
                
            case 5:
                {
                    // Mutes at once with "2" as the second argument, without the dialog that
                    // position 4 opens.
                    activity.requestMute(activity.extractUserIdPart(message.getFromUserid(), 2), "2");
                }
                break;
                
            case 6:
                {
                    activity.showBlockDialog(activity.extractUserIdPart(message.getFromUserid(), 2), message.getShowName());
                }
                break;
                
            default:
                break;
        }
    }
}
