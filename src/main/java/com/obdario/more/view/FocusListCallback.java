/*
 * Forwards events to FocusListActivity by writing its lastUser and adapter fields directly. Type
 * 100 passes a user's signsound, position and userid to handleSignSound. Type 101 sets the
 * adapter's playing position, clears playing, refreshes the list and calls dispatchPendingIntent.
 * onEvent ignores every event.
 */
package com.obdario.more.view;

import com.obdario.common.listener.ActionCallback;
import com.obdario.nearby.entity.UserBaseInfo;

class FocusListCallback implements ActionCallback {

    final FocusListActivity activity;

    FocusListCallback(FocusListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(int type, Object message) {

    }

    @Override
    public void onEventWithArgs(int type, Object object, Object object2, Object object3) {
        if (type == 100) {// 播放个性签名
            activity.lastUser = ((UserBaseInfo) object);
            if (activity.lastUser != null) {
                // object2 must be an Integer position, since the cast and unboxing throw
                // otherwise. A null user skips the call but still sets lastUser to null.
                int position = (Integer) object2;
                activity.handleSignSound(activity.lastUser.getSignsound(), position, activity.lastUser.getUserid());
            }
        } else if (type == 101) {
            // Unlike type 100, this branch has no null check on the user.
            activity.lastUser = ((UserBaseInfo) object);
            int position = (Integer) object2;
            activity.adapter.playingPosition = position;
            activity.adapter.playing = false;
            activity.adapter.notifyDataSetChanged();
            activity.dispatchPendingIntent();
        }
    }
}
