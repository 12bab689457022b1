/*
 * Receives user actions from the list with the user, a position and an extra value. Type 100
 * selects the user, marks the position as playing and fetches its sign sound through the
 * fragment's handler. Type 101 selects the user and resets the fragment's state.
 */
package com.obdario.chat.activity.recent;

import com.obdario.common.listener.ActionCallback;
import com.obdario.nearby.entity.UserBaseInfo;

class UserInfoCallback implements ActionCallback {
    final FriendListFragment owner;

    UserInfoCallback(FriendListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onEvent(int type, Object object) {
    }

    @Override
    public void onEventWithArgs(int type, Object user, Object object, Object extra) {

        if (100 == type) {
            this.owner.selectedUser=(UserBaseInfo) user;
            // The position comes boxed as an Integer and is unboxed; the user object is cast to
            // UserBaseInfo.
            this.owner.adapter.playingPosition = ((Integer) object).intValue();
            this.owner.fetchMedia(this.owner.selectedUser.getSignsound(), this.owner.handler);
        } else if (101 == type) {
            this.owner.selectedUser=(UserBaseInfo) user;
            this.owner.adapter.playingPosition = ((Integer) object).intValue();
            this.owner.resetState();
        }
    }
}
