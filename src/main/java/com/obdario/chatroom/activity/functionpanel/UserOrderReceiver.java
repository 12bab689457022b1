/*
 * Handles user_order_first broadcasts for the room order fragment, and drops any other action or
 * any broadcast that arrives while the fragment has no activity. It stores the sent
 * LiveUsersEntity in the selected tab's user slot and shows it. It then starts the countdown from
 * the expired extra and sets the time title from the title extra.
 */
package com.obdario.chatroom.activity.functionpanel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obdario.live.entity.LiveUsersEntity;

/**
 *  The broadcast receiver to listen user updating.
 */
class UserOrderReceiver extends BroadcastReceiver {

    final RoomOrderFragment owner;

    UserOrderReceiver(RoomOrderFragment roomOrderFragment) {
        owner = roomOrderFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || owner.getActivity() == null || !"user_order_first".equals(intent.getAction())) {
            return;
        }
        LiveUsersEntity liveUsersEntity = (LiveUsersEntity)intent.getSerializableExtra("UsersEntity");
        // A selectedTab outside 0 to 2 stores nothing, but the user is still shown.
        if (owner.selectedTab == 0)
            owner.headUser = liveUsersEntity;
        else if (owner.selectedTab == 1)
            owner.secondUser = liveUsersEntity;
        else if (owner.selectedTab == 2)
            owner.thirdUser = liveUsersEntity;
        owner.showUser(liveUsersEntity);
        String stringExtra = intent.getStringExtra("expired");
        owner.startCountdown(stringExtra);
        owner.remainTimeTitleView.setText(intent.getStringExtra("title"));
    }

}
