/*
 * Routes item events from the friend list screen to the activity. Code 102 opens the tapped user's
 * detail screen with their id, full info and avatar attached. Code 104 records the row position on
 * the activity, then starts either a chat task or a query task for that user id, depending on
 * whether the user is already followed. Every other code, and the single-argument onEvent, does
 * nothing.
 */
package com.obdario.chat.activity;

import android.content.Intent;

import com.obdario.common.listener.ActionCallback;
import com.obdario.common.util.TextParseUtil;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.view.UserInfoDetailActivity;

class FriendListItemListener implements ActionCallback {
    final ChatFriendListActivity activity;

    FriendListItemListener(ChatFriendListActivity chatFriendListActivity) {
        this.activity = chatFriendListActivity;
    }

    @Override // com.obdario.common.listener.ActionCallback
    public void onEvent(int i, Object obj) {
    }

    @Override // com.obdario.common.listener.ActionCallback
    public void onEventWithArgs(int i, Object obj, Object obj2, Object obj3) {
        // Codes 100, 101, 103 and any unlisted code just return. For 102 and 104, obj must be a
        // UserBaseInfo.
        switch (i) {
            case 100:
            case 101:
                return;
            case 102:
                UserBaseInfo userBaseInfo = (UserBaseInfo) obj;
                Intent intent = new Intent(this.activity, UserInfoDetailActivity.class);
                intent.putExtra("userid", userBaseInfo.getUserid());
                intent.putExtra("userInfo", userBaseInfo);
                intent.putExtra("avatar", userBaseInfo.getAvatar());
                this.activity.startActivitySlide(intent);
                return;
            case 103:
            default:
                return;
            case 104:
                UserBaseInfo followUser = (UserBaseInfo) obj;
                if (followUser != null) {
                    // obj2 must carry the row index as an Integer. The index is stored on the
                    // activity before either task is started.
                    int position = ((Integer) obj2).intValue();
                    ChatFriendListActivity.setFollowPosition(this.activity, position);
                    // Only the exact string "1" counts as followed. Null, "0" or any other value
                    // takes the query task instead.
                    if (TextParseUtil.isNotNullOrLiteralNull(followUser.getIsfollowed()) && "1".equals(followUser.getIsfollowed())) {
                        this.activity.startChatTask(followUser.getUserid());
                        return;
                    } else {
                        this.activity.startQueryTask(followUser.getUserid());
                        return;
                    }
                }
                return;
        }
    }
}
