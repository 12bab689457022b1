package com.obdario.chat.activity;

import android.Manifest;
import android.content.Intent;

import com.jalreren.StubServers;
import com.obdario.call.launcher.CallNavigator;
import com.obdario.view.activity.MainTabActivity;

import stub.server.SipServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.obdario.chat.activity.PrivateChatTest.callFromSheet;
import static com.obdario.chat.activity.PrivateChatTest.logIn;
import static com.obdario.chat.activity.PrivateChatTest.openChat;
import static com.obdario.chat.activity.PrivateChatTest.signUp;
import static com.obdario.chat.activity.PrivateChatTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoCallTest {

    /** Choosing video in the call sheet (camera and microphone allowed) opens the video call screen as the caller, which places a video call over SIP. */
    @Test
    public void videoCallOpensTheCallScreen() throws Exception {
        StubServers.pointAppAtStandIn();
        String peer = signUp("13800000112")[0];
        String me = logIn("13800000111");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        NewChatActivity chat = openChat(peer);

        callFromSheet(chat, 1); // video
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(chat).getNextStartedActivity()) != null);
        assertEquals(RTCStreamingActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(2, next[0].getIntExtra("role", 0));
        Robolectric.buildActivity(RTCStreamingActivity.class, next[0]).setup();
        waitFor(() -> !SipServer.invites().isEmpty());
        assertEquals(me + ">" + peer + " video", SipServer.invites().get(0));
    }

    /** A video call push while the app is not running (no main tab screen yet) opens the incoming call screen for the caller. */
    @Test
    public void videoCallPushWithAppNotRunningOpensTheCallScreen() throws Exception {
        StubServers.pointAppAtStandIn();
        String peer = signUp("13800000114")[0];
        logIn("13800000113");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        assertNull(MainTabActivity.instance);

        CallNavigator.openFromPush(peer, "c1", "video");
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && !RTCStreamingActivity.class.getName().equals(next.getComponent().getClassName()));
        assertNotNull(next);
        assertEquals(peer, next.getStringExtra("called_userid"));
        assertEquals(1, next.getIntExtra("role", 0));
    }
}
