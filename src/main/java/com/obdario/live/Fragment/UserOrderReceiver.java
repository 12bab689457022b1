/*
 * Takes the user entity from a "user_order_first" broadcast, caches it in the fragment's field for
 * the selected tab and binds it for display. Broadcasts with a null intent, or arriving while the
 * fragment has no activity, are dropped.
 */
package com.obdario.live.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obdario.live.entity.LiveUsersEntity;

class UserOrderReceiver extends BroadcastReceiver {

    final LiveUserOrderFragment fragment;

    UserOrderReceiver(LiveUserOrderFragment liveUserOrderFragment) {
        this.fragment = liveUserOrderFragment;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        if (intent == null || this.fragment.getActivity() == null) {
            return;
        }
        if ("user_order_first".equals(intent.getAction())) {
            // A missing extra gives null, which is still stored and bound; with a tab outside 0 to
            // 2 the entity is bound without being cached.
            LiveUsersEntity usersEntity = (LiveUsersEntity) intent.getSerializableExtra("UsersEntity");
            if (this.fragment.selectedTab == 0) {
                this.fragment.dayUser = usersEntity;
            } else if (this.fragment.selectedTab == 1) {
                this.fragment.weekUser = usersEntity;
            } else if (this.fragment.selectedTab == 2) {
                this.fragment.totalUser = usersEntity;
            }
            LiveUserOrderFragment.bindUserOf(this.fragment, usersEntity);
        }
    }
}
