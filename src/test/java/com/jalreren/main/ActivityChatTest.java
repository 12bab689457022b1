package com.jalreren.main;

import android.content.Intent;
import android.util.Base64;
import android.widget.ListView;

import com.cysabex.dal.DB_Messages;
import com.jalreren.Main;
import com.jalreren.R;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.chat.View_ChatingTest.Peer;
import com.jalreren.views.user.UserLoginTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityChatTest {

    /** A message received over IM puts its conversation on the messages tab; tapping it opens that chat. */
    @Test
    public void receivedMessageListsConversation() throws Exception {
        Main main = UserLoginTest.logIn("sam", "pw13");
        Peer tom = new Peer("tom");
        tom.send("Type: ClientMsg\r\nMsgType: Talk\r\nFrom: tom\r\nTo: sam\r\nMsgID: 7\r\nMode: 0\r\nCMD: \r\nMessage: "
                + Base64.encodeToString("hi sam".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP) + "\r\n");
        ActivityChat chats = Robolectric.buildActivity(ActivityChat.class, new Intent(main, ActivityChat.class)).setup().get();
        ListView list = (ListView) chats.findViewById(R.id.chatMessageList);
        UserLoginTest.waitFor(() -> list.getAdapter().getCount() == 1);
        DB_Messages.MessageInfo conversation = (DB_Messages.MessageInfo) list.getAdapter().getItem(0);
        assertEquals("tom", conversation.friendUsername);

        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        list.performItemClick(null, 0, 0);
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ViewEventTag.View_Chating.toString(), chat.getStringExtra("EventChildTag"));
        assertEquals("tom", chat.getStringExtra("phone"));
    }
}
