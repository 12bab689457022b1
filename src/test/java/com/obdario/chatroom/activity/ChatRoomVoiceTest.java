package com.obdario.chatroom.activity;

import android.Manifest;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import com.jalreren.R;
import com.jalreren.StubServers;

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
import static com.obdario.chat.activity.PrivateChatTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatRoomVoiceTest {

    private static void touch(View v, int action) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 1, 1, 0));
    }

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
        View speak = room.findViewById(R.id.tv_speak);
        touch(speak, MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // the microphone's part: the encoder would have written the take to the recorder's output file
        MediaRecorder recorder = ReflectionHelpers.getField(room.audioPlayer, "recorder");
        try (FileOutputStream out = new FileOutputStream(shadowOf(recorder).getOutputPath())) {
            out.write("#!AMR\n".getBytes("US-ASCII"));
        }
        touch(speak, MotionEvent.ACTION_UP);

        waitFor(() -> SipServer.received().stream().anyMatch(m -> "Sound".equals(m.type)));
        assertEquals("roomchat_7_" + me, SipServer.received().stream().filter(m -> "Sound".equals(m.type)).findFirst().get().to);
    }
}
