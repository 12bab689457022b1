/*
 * Moves one chat item per call, whatever the message code: the oldest entry of pendingMessages is
 * appended to chatMessages, the adapter is refreshed and the list scrolls to it. When the fragment
 * is detached or the queue is empty, it cancels pollTimer and refreshTask and sets both to null.
 */
package com.obdario.live.room;

import android.os.Handler;
import android.os.Message;

import com.obdario.chat.entity.ChatMessage;

/** Moves queued chat messages into the visible list one at a time; stops the timers when the queue is empty. */
class RoomMessageHandler extends Handler {
    final LiveRoomFragment room;

    RoomMessageHandler(LiveRoomFragment room) {
        this.room = room;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (room.getActivity() == null || room.pendingMessages == null || room.pendingMessages.size() <= 0) {
            if (room.pollTimer != null) {
                room.pollTimer.cancel();
                room.pollTimer = null;
            }
            if (room.refreshTask != null) {
                room.refreshTask.cancel();
                room.refreshTask = null;
            }
        } else {
            // Reading index 0 and then removing it keeps arrival order, so the earliest queued
            // message is shown first.
            ChatMessage chatMessage = room.pendingMessages.get(0);
            room.chatMessages.add(chatMessage);
            room.pendingMessages.remove(0);
            room.chatAdapter.notifyDataSetChanged();
            room.scrollToNewMessages();
        }
    }
}
