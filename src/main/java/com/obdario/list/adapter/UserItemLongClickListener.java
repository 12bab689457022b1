/*
 * Handles long clicks on a FansListAdapter row and sends event 103 with the row's user and
 * position to the adapter's listener.
 */
package com.obdario.list.adapter;

import android.view.View;

import com.jalreren.R;
import com.obdario.nearby.entity.UserBaseInfo;

class UserItemLongClickListener implements View.OnLongClickListener {

    final UserBaseInfo user;
    final int position;
    final FansListAdapter adapter;

    UserItemLongClickListener(FansListAdapter adapter, UserBaseInfo user, int position) {
        this.adapter = adapter;
        this.user = user;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        if (v.getId() == R.id.item_layout) {
            if(this.adapter.listener != null) {
                this.adapter.listener.onEventWithArgs(103, this.user, this.position, 0);
            }
        }
        // Returning false reports the long click as not consumed, so the view's own handling can
        // still run after it.
        return false;
    }
}
