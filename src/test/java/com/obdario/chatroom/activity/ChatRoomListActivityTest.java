package com.obdario.chatroom.activity;

import android.content.Intent;

import com.jalreren.StubServers;
import com.obdario.chatroom.entity.ChatRoomEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.obdario.chat.activity.PrivateChatTest.logIn;
import static com.obdario.chat.activity.PrivateChatTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatRoomListActivityTest {

    /**
     * The chat-room tab loads the rooms from the server and a tap on the hall opens it. The rows
     * are checked in the adapter, not drawn.
     */
    @Test
    public void tabListsRoomsAndOpensOne() throws Exception {
        StubServers.pointAppAtStandIn();
        logIn("13800000051");
        ChatRoomListActivity list = Robolectric.buildActivity(ChatRoomListActivity.class,
                new Intent().putExtra("fromMainTab", true)).setup().get();
        waitFor(() -> list.roomAdapter.getCount() > 0);
        assertEquals("大厅", ((ChatRoomEntity) list.roomAdapter.getItem(0)).getName());

        int first = list.listView.getHeaderViewsCount();
        list.listView.performItemClick(null, first, first);
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(ChatRoomChatActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1", opened.getStringExtra("room_id"));
        assertEquals(1, opened.getIntExtra("type", 0));
    }
}
