/*
 * Click handler for a user row. It acts only when the clicked view is the row's item layout and
 * the adapter has a listener, and then sends code 102 with the user, the position and a zero.
 */
package com.obdario.chat.adapter;

import android.view.View;

import com.jalreren.R;
import com.obdario.nearby.entity.UserBaseInfo;

class UserItemClickListener implements View.OnClickListener {
    final UserListAdapter adapter;
    final UserBaseInfo user;
    final int position;

    UserItemClickListener(UserListAdapter userListAdapter, UserBaseInfo userBaseInfo, int i) {
        this.adapter = userListAdapter;
        this.user = userBaseInfo;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.item_layout && this.adapter.listener != null) {
            this.adapter.listener.onEventWithArgs(102, this.user, Integer.valueOf(this.position), Integer.valueOf(0));
        }
    }
}
