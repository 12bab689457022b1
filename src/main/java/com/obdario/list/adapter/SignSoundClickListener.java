/*
 * Handles clicks on the sign-sound area of a FansListAdapter row. It reports event 101 when the
 * row's animation icon is visible and 100 otherwise, passing the user, the position and a trailing
 * 0 to the adapter's listener.
 */
package com.obdario.list.adapter;

import android.view.View;

import com.jalreren.R;
import com.obdario.nearby.entity.UserBaseInfo;

class SignSoundClickListener implements View.OnClickListener {

    final UserBaseInfo user;
    final FansListAdapter.ViewHolder holder;
    final int position;
    final FansListAdapter adapter;

    SignSoundClickListener(FansListAdapter adapter, FansListAdapter.ViewHolder holder, UserBaseInfo user, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.user = user;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        // Other view ids are ignored, and nothing is sent while the adapter's listener is null.
        if (v.getId() == R.id.rl_user_signsound) {
            if (this.adapter.listener != null) {
                if (this.holder.signSoundAnimIcon.getVisibility() == View.VISIBLE) {
                    this.adapter.listener.onEventWithArgs(101, this.user, this.position, 0);
                }else {
                    this.adapter.listener.onEventWithArgs(100, this.user, this.position, 0);
                }
            }
        }
    }
}
