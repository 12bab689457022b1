package com.obdario.chat.activity;

import android.Manifest;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.jalreren.R;
import com.jalreren.StubServers;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.time.Duration;

import stub.server.SipServer;

import static com.obdario.chat.activity.PrivateChatTest.logIn;
import static com.obdario.chat.activity.PrivateChatTest.signUp;
import static com.obdario.chat.activity.PrivateChatTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SendVoiceTest {

    private static void touch(View v, int action) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 1, 1, 0));
    }

    /** Holding the record button for 3 s and letting go uploads the take and sends it to the peer as a Sound message. */
    @Test
    public void heldRecordingIsUploadedAndSent() throws Exception {
        StubServers.pointAppAtStandIn();
        String peer = signUp("13800000082")[0];
        logIn("13800000081");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        NewChatActivity chat = Robolectric.buildActivity(NewChatActivity.class,
                new Intent().putExtra("userid", peer).putExtra("friendShowName", "Peer")).setup().get();
        waitFor(() -> chat.chatUser != null);

        View record = chat.findViewById(R.id.btn_record);
        touch(record, MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // the microphone's part: the encoder would have written the take to the recorder's output file
        MediaRecorder recorder = ReflectionHelpers.getField(chat.audioPlayer, "recorder");
        try (FileOutputStream out = new FileOutputStream(shadowOf(recorder).getOutputPath())) {
            out.write("#!AMR\n".getBytes("US-ASCII"));
        }
        touch(record, MotionEvent.ACTION_UP);
        waitFor(() -> !SipServer.received().isEmpty());

        assertEquals("Sound", SipServer.received().get(0).type);
        assertEquals(peer, SipServer.received().get(0).to);
        String mid = new JSONObject(SipServer.received().get(0).text()).getString("Message");
        assertEquals(200, new HttpHelper().get(ServerApi.getMessageUrl(mid)).code);
    }
}
