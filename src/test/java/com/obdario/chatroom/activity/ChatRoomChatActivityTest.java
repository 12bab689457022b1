package com.obdario.chatroom.activity;

import android.content.Intent;
import android.widget.TextView;

import com.jalreren.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ChatRoomChatActivityTest {

    /** Entering a room shows its name and its stored history (none yet) without paging past the first page. */
    @Test
    public void roomOpensWithItsHistory() {
        Intent intent = new Intent().putExtra("room_id", "1").putExtra("chatroom_name", "Hall");
        ChatRoomChatActivity room = Robolectric.buildActivity(ChatRoomChatActivity.class, intent).setup().get();
        assertEquals("Hall", ((TextView) room.findViewById(R.id.chatroom_title)).getText().toString());
        assertEquals(0, room.historyOffset);
        assertEquals(0, room.chatAdapter.getMessages().size());
    }
}
