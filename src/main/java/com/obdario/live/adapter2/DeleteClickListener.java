/*
 * Forwards a tap on a row's delete button to the adapter's callback as event 101, passing the
 * entity, its boxed position and 0. The tap is ignored without a callback.
 */
package com.obdario.live.adapter2;

import android.view.View;

import com.obdario.live.entity.LiveUsersEntity;

class DeleteClickListener implements View.OnClickListener {
    final LiveUserAdapter2 adapter;
    final LiveUsersEntity entity;
    final int position;

    DeleteClickListener(LiveUserAdapter2 liveUserAdapter2, LiveUsersEntity liveUsersEntity, int i) {
        this.adapter = liveUserAdapter2;
        this.entity = liveUsersEntity;
        // The position is captured when the row is bound, not looked up at tap time.
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.callback != null) {
            this.adapter.callback.onEventWithArgs(101, this.entity, Integer.valueOf(this.position), 0);
        }
    }
}
