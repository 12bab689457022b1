package com.obdario.chatroom.activity;

import android.Manifest;
import android.content.Intent;
import android.widget.CheckBox;

import com.jalreren.R;
import com.jalreren.StubServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stub.server.SipServer;

import static com.obdario.chat.activity.PrivateChatTest.holdToRecord;
import static com.obdario.chat.activity.PrivateChatTest.logIn;
import static com.obdario.chat.activity.PrivateChatTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatRoomVoiceTest {

    /**
     * Voice mode, hold "按住说话" for two seconds and let go: the take is uploaded to the room and goes
     * to it as a Sound message. (The screen is not drawn, as in ChatRoomTalkTest.)
     */
    @Test
    public void holdToTalk() throws Exception {
        StubServers.pointAppAtStandIn();
        String me = logIn("13800000067");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ChatRoomChatActivity room = Robolectric.buildActivity(ChatRoomChatActivity.class,
                new Intent().putExtra("room_id", "7").putExtra("chatroom_name", "Hall")).create().start().resume().get();
        waitFor(() -> SipServer.members("7").contains(me));

        ((CheckBox) room.findViewById(R.id.chatroom_voice_toggle)).setChecked(true);
        holdToRecord(room.findViewById(R.id.tv_speak), room.audioPlayer, Duration.ofSeconds(2));

        waitFor(() -> SipServer.received().stream().anyMatch(m -> "Sound".equals(m.type)));
        assertEquals("roomchat_7_" + me, SipServer.received().stream().filter(m -> "Sound".equals(m.type)).findFirst().get().to);
    }
}
