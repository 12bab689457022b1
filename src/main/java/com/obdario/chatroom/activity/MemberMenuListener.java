/*
 * Handles the item picked from a menu opened on a chat room member, using that member's fields
 * directly. Position 0 adds an @ mention to the input, 1 only dismisses the dialog, 2 reports, 3
 * sends a message of type 15 and 4 opens the member's profile; other positions do nothing.
 */
package com.obdario.chatroom.activity;

import android.content.Intent;

import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.common.dialog.MenuDialog;
import com.obdario.nearby.view.UserInfoDetailActivity;

import app.helper.AppHelper;

/**
 * 成员菜单选择回调
 */
class MemberMenuListener implements MenuDialog.OnItemPickListener {
    final ChatRoomChatActivity activity;
    final ChatRoomMember member;
    
    MemberMenuListener(ChatRoomChatActivity ChatRoomChatActivity, ChatRoomMember member) {
        this.activity = ChatRoomChatActivity;
        this.member = member;
    }
    
    @Override
    public void onItemPick(int position, MenuDialog dialog, 
            Object item1, Object item2) {
        switch (position) {
            case 0: // @
                {
                    activity.showAtMenu(false);
                    String currentInput = activity.inputEditText.getText().toString();
                    String tag = AppHelper.newBuilderFrom("@").append(member.nickname).toString();
                    // Unlike the profile case, the mention map key here is member.userid as it
                    // stands, not passed through extractUserIdPart.
                    activity.atUserMap.put(member.userid, tag);
                    String newText = currentInput + tag + " ";
                    activity.inputEditText.setText(newText);
                    // Puts the cursor at the end so typing continues after the tag and its space.
                    activity.inputEditText.setSelection(activity.inputEditText.getText().toString().length());
                }
                break;
                
            case 1:
                dialog.dismiss();
                break;
                
            case 2:
                // The report passes username, while the @ tag above uses nickname.
                activity.requestReport(member.userid, member.username);
                break;
                
            case 3:
                activity.sendChatMessage(member.userid, 15, "", 0L);
                break;
                
            case 4: // 资料
                {
                    Intent intent = new Intent(activity, UserInfoDetailActivity.class);
                    intent.putExtra("userid", activity.extractUserIdPart(member.userid, 2));
                    activity.startActivity(intent);
                }
                break;
                
            default:
                break;
        }
    }
}
