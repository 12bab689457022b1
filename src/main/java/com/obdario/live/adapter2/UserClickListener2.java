/*
 * Handles a tap on a user row's root and does nothing unless the entry's can_pk is 1. Event 100
 * goes to the callback with the entity, position and 0, except when no callback is set or in
 * listType 2. In listType 1, an entry with ranking_invisible "1" sends it only when the stored
 * "userid" matches that entry. In listType 5 the tap also stores the user id as selectedUserId,
 * redraws all rows and sends event 3.
 */
package com.obdario.live.adapter2;

import android.view.View;

import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.LiveUsersEntity;
import com.dorrerel.tools.SharePreferenceHelp;

class UserClickListener2 implements View.OnClickListener {
    final LiveUserAdapter2 adapter;
    final LiveUsersEntity entity;
    final int position;

    UserClickListener2(LiveUserAdapter2 liveUserAdapter2, LiveUsersEntity liveUsersEntity, int i) {
        this.adapter = liveUserAdapter2;
        this.entity = liveUsersEntity;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        // Rows with can_pk other than 1 ignore taps entirely, including the listType 5 selection.
        if (1 != this.entity.getCan_pk()) {
            return;
        }
        if (!(this.adapter.callback == null || this.adapter.listType == 2)) {
            if (this.adapter.listType == 1) {
                if (this.entity.getRanking_invisible().equals("1")) {
                    if (SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid").equals(this.entity.getUserid())) {
                        this.adapter.callback.onEventWithArgs(100, this.entity, Integer.valueOf(this.position), 0);
                    }
                } else {
                    this.adapter.callback.onEventWithArgs(100, this.entity, Integer.valueOf(this.position), 0);
                }
            } else {
                this.adapter.callback.onEventWithArgs(100, this.entity, Integer.valueOf(this.position), 0);
            }
        }
        if (this.adapter.listType == 5) {
            LiveUserAdapter2.selectedUserId = this.entity.getUserid();
            // Redraws all rows so each one's radio icon follows the new selectedUserId.
            this.adapter.notifyDataSetInvalidated();
            if (this.adapter.callback != null) {
                this.adapter.callback.onEvent(3, this.entity);
            }
        }
    }
}
