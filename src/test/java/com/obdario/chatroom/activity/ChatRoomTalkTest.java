package com.obdario.chatroom.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.jalreren.R;
import com.jalreren.StubServers;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.asynctask.LoadUserInfoTask;
import com.obdario.control.init.ApplicationBase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stub.server.SipServer;

import static com.obdario.chat.activity.PrivateChatTest.logIn;
import static com.obdario.chat.activity.PrivateChatTest.signUp;
import static com.obdario.chat.activity.PrivateChatTest.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ChatRoomTalkTest {

    /**
     * Entering a room joins it on the IM server; a typed line goes to the room, and another
     * member's line reaches the room's list; a mention goes out with the member's id and one
     * of me is marked. The screen is not drawn: ChatRoomChatAdapter's rows
     * take a level colour the code keeps hidden (Color.parseColor("")).
     */
    @Test
    public void talkInARoom() throws Exception {
        StubServers.pointAppAtStandIn();
        String peer = signUp("13800000042")[0];
        String me = logIn("13800000041");
        ChatRoomChatActivity room = Robolectric.buildActivity(ChatRoomChatActivity.class,
                new Intent().putExtra("room_id", "7").putExtra("chatroom_name", "Hall")).create().start().resume().get();
        waitFor(() -> SipServer.members("7").contains(me));

        ((EditText) room.findViewById(R.id.chatroom_input)).setText("hi all");
        room.findViewById(R.id.chatroom_send).performClick();
        waitFor(() -> SipServer.received().stream().anyMatch(m -> m.to.equals("roomchat_7_" + me)));
        SipServer.Msg said = SipServer.received().stream().filter(m -> m.to.equals("roomchat_7_" + me)).findFirst().get();
        assertEquals("hi all", new JSONObject(said.text()).getString("Message"));

        SipServer.send("roomchat_7_" + peer, me, "Text", new JSONObject().put("cmd", "ClientMsg").put("MsgType", "Text")
                .put("MsgID", peer + "1").put("Message", "welcome").put("nickname", "Peer").toString());
        waitFor(() -> room.chatAdapter.getMessages().size() == 2);
        List<ChatMessage> shown = room.chatAdapter.getMessages();
        assertEquals("welcome", shown.get(shown.size() - 1).getBody());

        // mention: the member menu on the peer's line ("@TA"), then send; the line carries the peer's id
        room.onDataReceived(8, java.util.Collections.singletonMap("position", 1));
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.control_dialogmenu_list)).performItemClick(null, 0, 0);
        room.findViewById(R.id.chatroom_send).performClick();
        waitFor(() -> SipServer.received().stream().anyMatch(m -> "LongText".equals(m.type)));
        SipServer.Msg mention = SipServer.received().stream().filter(m -> "LongText".equals(m.type)).findFirst().get();
        assertEquals(peer, new JSONObject(mention.text()).getJSONArray("Forward").getString(0));

        // a line mentioning me is marked "@me" (my profile loaded, as the app has it)
        new LoadUserInfoTask().executeTask(me);
        waitFor(() -> me.equals(ApplicationBase.getUserInfo().getUserid()));
        SipServer.send("roomchat_7_" + peer, me, "LongText", new JSONObject().put("cmd", "ClientMsg").put("MsgType", "LongText")
                .put("MsgID", peer + "2").put("Message", "@me hello").put("nickname", "Peer")
                .put("Forward", new JSONArray().put(me)).toString());
        waitFor(() -> room.chatAdapter.getMessages().size() == 4);
        assertEquals("1", room.chatAdapter.getMessages().get(3).getIsatme());
    }
}
