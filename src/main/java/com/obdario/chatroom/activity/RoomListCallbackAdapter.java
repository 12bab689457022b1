/*
 * ActionCallback whose two methods have empty bodies, so any event passed to it is dropped.
 */
package com.obdario.chatroom.activity;

import com.obdario.common.listener.ActionCallback;

class RoomListCallbackAdapter implements ActionCallback {
    RoomListCallbackAdapter(ChatRoomListActivity chatRoomListActivity) {
    }

    @Override // com.obdario.common.listener.ActionCallback
    public void onEvent(int what, Object object) {
    }

    @Override // com.obdario.common.listener.ActionCallback
    public void onEventWithArgs(int what, Object object, Object arg1, Object arg2) {
    }
}
