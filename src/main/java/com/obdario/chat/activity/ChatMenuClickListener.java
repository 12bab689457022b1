package com.obdario.chat.activity;

import android.content.Intent;

import com.obdario.common.dialog.MenuDialog;
import com.obdario.nearby.view.UserInfoDetailActivity;

/**
 * The chat screen's top-right menu: 4 the peer's profile, 7 clear the conversation, 5 report,
 * 6 block, 8 invite the peer to verify the avatar.
 */
class ChatMenuClickListener implements MenuDialog.OnItemPickListener {
    final NewChatActivity activity;

    ChatMenuClickListener(NewChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemPick(int menuId, MenuDialog dialog, Object data, Object data2) {
        switch (menuId) {
            case 4:
                Intent intent = new Intent(activity, UserInfoDetailActivity.class);
                intent.putExtra("userid", NewChatActivity.chatUserId2);
                activity.startActivity(intent);
                break;
            case 7:
                activity.removeGiftAnimation();
                break;
            case 5:
                activity.showReportDialog();
                break;
            case 6:
                activity.showBlockDialog();
                break;
            case 8:
                activity.requestInviteVerify(NewChatActivity.chatUserId2);
                break;
            default:
                break;
        }
    }
}
