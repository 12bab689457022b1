/*
 * Click listener that reports its bound live user to the adapter's live session as event 4,
 * skipping the call when no session is set.
 */
package com.obdario.chatroom.adapter;

import android.view.View;

import com.obdario.live.entity.LiveUsersEntity;

class LiveUserClickListener implements View.OnClickListener
{

    final LiveUserListAdapter owner;
    final LiveUsersEntity user;

    LiveUserClickListener(LiveUserListAdapter adapter, LiveUsersEntity user)
    {
        this.owner = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v)
    {
        if(owner.liveSession != null)
        {
            owner.liveSession.onEvent(4, user);
        }
    }

}
