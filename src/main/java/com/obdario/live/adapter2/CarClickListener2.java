/*
 * Forwards a tap on a row's car icon to the adapter's callback as event 4 with that row's entity,
 * and does nothing when no callback is set.
 */
package com.obdario.live.adapter2;

import android.view.View;

import com.obdario.live.entity.LiveUsersEntity;

class CarClickListener2 implements View.OnClickListener {
    final LiveUserAdapter2 adapter;
    final LiveUsersEntity entity;

    CarClickListener2(LiveUserAdapter2 liveUserAdapter2, LiveUsersEntity liveUsersEntity) {
        this.adapter = liveUserAdapter2;
        this.entity = liveUsersEntity;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.callback != null) {
            this.adapter.callback.onEvent(4, this.entity);
        }
    }
}
