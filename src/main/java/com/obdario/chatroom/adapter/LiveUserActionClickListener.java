/*
 * Click listener bound to one live user and row position; when a live session is set, each click
 * sends event 101 with that user, the position and a trailing 0.
 */
package com.obdario.chatroom.adapter;

import android.view.View;

import com.obdario.live.entity.LiveUsersEntity;

class LiveUserActionClickListener implements View.OnClickListener
{

    final LiveUserListAdapter owner;
    final LiveUsersEntity user;
    final int position;

    LiveUserActionClickListener(LiveUserListAdapter adapter, LiveUsersEntity user, int position)
    {
        this.owner = adapter;
        this.user = user;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        if(owner.liveSession != null)
        {
            owner.liveSession.onEventWithArgs(101, user, position, 0);
        }
    }

}
