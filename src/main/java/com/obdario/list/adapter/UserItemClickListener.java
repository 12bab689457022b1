/*
 * Handles clicks on a FansListAdapter row and sends event 102 with the row's user and position to
 * the adapter's listener.
 */
package com.obdario.list.adapter;

import android.view.View;

import com.jalreren.R;
import com.obdario.nearby.entity.UserBaseInfo;

class UserItemClickListener implements View.OnClickListener {

    final UserBaseInfo user;
    final int position;
    final FansListAdapter adapter;

    UserItemClickListener(FansListAdapter adapter, UserBaseInfo user, int position) {
        this.adapter = adapter;
        this.user = user;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        // Ignores other view ids and sends nothing while the listener is null; the position is the
        // one captured when this handler was created.
        if (v.getId() == R.id.item_layout) {
            if(this.adapter.listener != null) {
                this.adapter.listener.onEventWithArgs(102, this.user, this.position, 0);
            }
        }
    }
}
