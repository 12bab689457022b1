/*
 * Long-click counterpart of the row click handler. For the item layout, and only when a listener
 * is present, it sends code 103 with the user, the position and a zero. It returns false on every
 * path, so the long click is never consumed.
 */
package com.obdario.chat.adapter;

import android.view.View;

import com.jalreren.R;
import com.obdario.nearby.entity.UserBaseInfo;

class UserItemLongClickListener implements View.OnLongClickListener {
    final UserListAdapter adapter;
    final UserBaseInfo user;
    final int position;

    UserItemLongClickListener(UserListAdapter userListAdapter, UserBaseInfo userBaseInfo, int i) {
        this.adapter = userListAdapter;
        this.user = userBaseInfo;
        this.position = i;
    }

    @Override
    public boolean onLongClick(View v) {
        if (v.getId() != R.id.item_layout || this.adapter.listener == null) {
            return false;
        }
        this.adapter.listener.onEventWithArgs(103, this.user, Integer.valueOf(this.position), Integer.valueOf(0));
        return false;
    }
}
