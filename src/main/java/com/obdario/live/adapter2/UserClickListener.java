/*
 * Avatar click handler that LiveUserAdapter creates on each bind. It captures the user and row
 * position and reports them to the adapter's callback as event 101 with a trailing 0 argument; it
 * does nothing when no callback is set.
 */
package com.obdario.live.adapter2;

import android.view.View;

import com.obdario.live.entity.LiveUsersEntity;

class UserClickListener implements View.OnClickListener {
    final LiveUserAdapter outer;
     final LiveUsersEntity user;
     final  int position;

     UserClickListener(LiveUserAdapter outer, LiveUsersEntity entity, int position) {
        this.outer = outer;
        this.user = entity;
        this.position  = position;
    }

    public void onClick(View v) {
        if (outer.listener != null) {
            outer.listener.onEventWithArgs(101, user, Integer.valueOf(this.position), Integer.valueOf(0));
        }
    }
}
