package com.obdario.chatroom.activity;

import android.content.Intent;
import android.widget.ListView;

import com.jalreren.R;
import com.jalreren.StubServers;
import com.obdario.html.ServerApi;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import stub.server.SipServer;

import static com.obdario.chat.activity.PrivateChatTest.logIn;
import static com.obdario.chat.activity.PrivateChatTest.signUp;
import static com.obdario.chat.activity.PrivateChatTest.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ChatRoomMuteTest {

    /**
     * "禁言" in the menu of another member's line, confirmed, mutes that member in the room on the
     * server; "解除禁言" lifts it. (The screen is not drawn, as in ChatRoomTalkTest.)
     */
    @Test
    public void muteAMemberFromTheirLine() throws Exception {
        StubServers.pointAppAtStandIn();
        String peer = signUp("13800000062")[0];
        String me = logIn("13800000061");
        ChatRoomChatActivity room = Robolectric.buildActivity(ChatRoomChatActivity.class,
                new Intent().putExtra("room_id", "7").putExtra("chatroom_name", "Hall")).create().start().resume().get();
        waitFor(() -> SipServer.members("7").contains(me));
        SipServer.send("roomchat_7_" + peer, me, "Text", new JSONObject().put("cmd", "ClientMsg").put("MsgType", "Text")
                .put("MsgID", peer + "1").put("Message", "noise").put("nickname", "Peer").toString());
        waitFor(() -> room.chatAdapter.getMessages().size() == 1);

        room.onDataReceived(8, Collections.singletonMap("position", 0));
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.control_dialogmenu_list)).performItemClick(null, 4, 4);
        ShadowDialog.getLatestDialog().findViewById(R.id.control_customize_dialog_button_ok).performClick();
        waitFor(() -> "1".equals(muted(peer)));
        assertEquals("1", muted(peer));

        room.onDataReceived(8, Collections.singletonMap("position", 0));
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.control_dialogmenu_list)).performItemClick(null, 5, 5);
        waitFor(() -> "0".equals(muted(peer)));
        assertEquals("0", muted(peer));
    }

    private static String muted(String userid) {
        try {
            return new JSONObject(ServerApi.getForbiddenStatus("7", userid).body).getString("status");
        } catch (Exception e) {
            return "";
        }
    }
}
