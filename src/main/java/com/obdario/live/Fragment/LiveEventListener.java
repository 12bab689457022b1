/*
 * Routes actions from the user-order list adapter. Action code 4 opens CarStoreActivity from the
 * fragment's activity. Code 100 broadcasts a Show_live_userinfo intent through the application
 * instance, carrying the entity's user id and nickname.
 */
package com.obdario.live.Fragment;

import android.content.Intent;

import com.obdario.common.listener.ActionCallback;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.car.CarStoreActivity;
import com.obdario.live.entity.LiveUsersEntity;

class LiveEventListener implements ActionCallback {
    final UserOrderListFragment fragment;

    LiveEventListener(UserOrderListFragment userOrderListFragment) {
        this.fragment = userOrderListFragment;
    }

    /**
     * Code 4 is ignored when the fragment is detached (getActivity() returns null), because the
     * intent needs a live context. The entity is only checked for null and never read.
     */
    @Override
    public void onEvent(int i, Object data) {
        if (i == 4 && ((LiveUsersEntity) data) != null && this.fragment.getActivity() != null) {
            Intent intent = new Intent(this.fragment.getActivity(), CarStoreActivity.class);
            this.fragment.getActivity().startActivity(intent);
        }
    }

    @Override
    public void onEventWithArgs(int i, Object data, Object extra, Object extra2) {
        // Code 100 sends an application-wide broadcast instead of starting an activity, so it does
        // not need the fragment to be attached.
        if (i == 100) {
            LiveUsersEntity liveUsersEntity = (LiveUsersEntity) data;
            if (liveUsersEntity != null) {
                Intent intent = new Intent("Show_live_userinfo");
                intent.putExtra("liveLookUserid", liveUsersEntity.getUserid());
                intent.putExtra("liveNickname", liveUsersEntity.getNickname());
                ApplicationBase.instance.sendBroadcast(intent);
            }
        }
    }
}
