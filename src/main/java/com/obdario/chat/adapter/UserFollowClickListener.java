/*
 * Click handler for the follow button of a user row. When the user list adapter has a listener, it
 * sends code 104 with the user, the row position and a trailing zero.
 */
package com.obdario.chat.adapter;

import android.view.View;

import com.obdario.nearby.entity.UserBaseInfo;

class UserFollowClickListener implements View.OnClickListener {
    final UserListAdapter adapter;
    final UserBaseInfo user;
    final int position;

    UserFollowClickListener(UserListAdapter userListAdapter, UserBaseInfo userBaseInfo, int i) {
        this.adapter = userListAdapter;
        this.user = userBaseInfo;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onEventWithArgs(104, this.user, Integer.valueOf(this.position), Integer.valueOf(0));
        }
    }
}
