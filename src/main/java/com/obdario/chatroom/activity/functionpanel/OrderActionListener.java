/*
 * Turns list-item events from OrderListFragment's adapter into navigation. Event type 4 opens the
 * car store screen from the fragment's activity, and event type 100 opens the tapped user's
 * profile from the application context. Both ignore a null user, and other event types do nothing.
 */
package com.obdario.chatroom.activity.functionpanel;

import android.content.Intent;

import com.obdario.common.listener.ActionCallback;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.car.CarStoreActivity;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.nearby.view.UserInfoDetailActivity;

class OrderActionListener implements ActionCallback {

    final OrderListFragment fragment;

    OrderActionListener(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(int eventType, Object data) {
        if (eventType == 4) {
            LiveUsersEntity user = (LiveUsersEntity) data;
            if (user == null) {
                return;
            }

            // The fragment may already be detached when the event fires, and starting from a null
            // activity would throw, so the event is dropped instead.
            if (null == fragment.getActivity()) {
                return;
            }

            Intent intent = new Intent(this.fragment.getActivity(), CarStoreActivity.class);

            this.fragment.getActivity().startActivity(intent);
        }
    }

    @Override
    public void onEventWithArgs(int eventType, Object data, Object extra, Object extraData) {

        if (eventType == 100) {
            LiveUsersEntity user = (LiveUsersEntity) data;
            if (user != null) {
                // The application context has no activity task, so FLAG_ACTIVITY_NEW_TASK is
                // needed for this start. The data must be a LiveUsersEntity or the cast throws.
                Intent intent = new Intent(ApplicationBase.instance, UserInfoDetailActivity.class);
                intent.putExtra("userid", user.getUserid());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ApplicationBase.instance.startActivity(intent);
            }
        }

    }

}
