package com.obdario.chat.activity;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalreren.R;
import com.jalreren.StubServers;
import com.jalreren.Touch;
import com.obdario.call.launcher.CallNavigator;
import com.obdario.common.util.AppUtils;
import com.obdario.html.ServerApi;
import com.obdario.view.activity.MainTabActivity;

import stub.server.SipServer;
import stub.server.StubServer;

import org.json.JSONObject;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoCallTest {

    /**
     * Choosing video in the call sheet (camera and microphone allowed) opens the video call screen as the caller, which places a video call over SIP.
     * When the peer calls back and the call is up, the gift control opens the gift panel over the call, and a gift is sent from it (320x470dp screen).
     */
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

        assertTrue(StubServer.payOrder(new JSONObject(ServerApi.commitOrder("2", "alipay", "", "").body).getString("orderid"))); // 300 coins
        AppUtils.saveStringPreference("gift_tag_img", "{}"); // as the start-up config (AppConfigLoader) leaves it
        RTCStreamingActivity call = Robolectric.buildActivity(RTCStreamingActivity.class,
                new Intent().putExtra("called_userid", peer).putExtra("role", 1)).setup().get();
        waitFor(() -> call.videoCallView.userInfo != null);
        call.startConference("r1", "t1"); // as the answered call's room reply does
        Touch.tap(call.findViewById(R.id.ll_gift));
        View panel = call.getSupportFragmentManager().findFragmentByTag("VideoGiftFragment_TAG").getView();
        waitFor(() -> panel.findViewById(R.id.grid) != null && ((ViewGroup) panel.findViewById(R.id.grid)).getChildCount() > 1
                && "300".equals(((TextView) panel.findViewById(R.id.tv_live_goldcoin)).getText().toString()));
        Touch.tap(panel.findViewById(R.id.iv_vice_avatar)); // the gift goes to the peer
        Touch.tap(((ViewGroup) panel.findViewById(R.id.grid)).getChildAt(1)); // the first gift after the placeholder tile
        Touch.tap(panel.findViewById(R.id.btn_live_send_gift));
        assertEquals("299", ((TextView) panel.findViewById(R.id.tv_live_goldcoin)).getText().toString()); // the gift (1 coin) went out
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
