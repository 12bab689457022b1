package com.obdario.chat.activity;

import android.Manifest;

import com.jalreren.R;
import com.jalreren.StubServers;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stub.server.SipServer;

import static com.obdario.chat.activity.PrivateChatTest.holdToRecord;
import static com.obdario.chat.activity.PrivateChatTest.logIn;
import static com.obdario.chat.activity.PrivateChatTest.openChat;
import static com.obdario.chat.activity.PrivateChatTest.signUp;
import static com.obdario.chat.activity.PrivateChatTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SendVoiceTest {

    /** Holding the record button for 3 s and letting go uploads the take and sends it to the peer as a Sound message. */
    @Test
    public void heldRecordingIsUploadedAndSent() throws Exception {
        StubServers.pointAppAtStandIn();
        String peer = signUp("13800000082")[0];
        logIn("13800000081");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        NewChatActivity chat = openChat(peer);

        holdToRecord(chat.findViewById(R.id.btn_record), chat.audioPlayer, Duration.ofSeconds(3));
        waitFor(() -> !SipServer.received().isEmpty());

        assertEquals("Sound", SipServer.received().get(0).type);
        assertEquals(peer, SipServer.received().get(0).to);
        String mid = new JSONObject(SipServer.received().get(0).text()).getString("Message");
        assertEquals(200, new HttpHelper().get(ServerApi.getMessageUrl(mid)).code);
    }
}
