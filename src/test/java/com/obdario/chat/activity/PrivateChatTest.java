package com.obdario.chat.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalreren.R;
import com.calmevik.sip.SipManager;
import com.jalreren.StubServers;
import com.obdario.chat.dao.MessageDao;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.common.view.action.ActionDialog;
import com.obdario.control.init.ApplicationBase;
import com.obdario.html.ServerApi;
import com.obdario.user.session.UserLoginHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.server.SipServer;
import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrivateChatTest {

    /** Signs a new user up on the server stand-in; returns {userid, password}. */
    public static String[] signUp(String mobile) throws Exception {
        ServerApi.requestVerifyCode("86", mobile, "1", "1");
        JSONObject r = new JSONObject(ServerApi.register("86", mobile, StubServer.smsCode("86", mobile)).body);
        return new String[]{r.getString("userid"), r.getString("password")};
    }

    public static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the private chat with this user as the app does (his userid and a shown name) and waits until it has loaded him. */
    public static NewChatActivity openChat(String peer) {
        NewChatActivity chat = Robolectric.buildActivity(NewChatActivity.class,
                new Intent().putExtra("userid", peer).putExtra("friendShowName", "Peer")).setup().get();
        waitFor(() -> chat.chatUser != null);
        return chat;
    }

    /** Presses the call button of the chat and picks this row of the call sheet (0 voice, 1 video). */
    public static void callFromSheet(NewChatActivity chat, int row) {
        chat.findViewById(R.id.btn_call).performClick();
        waitFor(() -> chat.getSupportFragmentManager().findFragmentByTag(ActionDialog.TAG) != null);
        Dialog sheet = ((DialogFragment) chat.getSupportFragmentManager().findFragmentByTag(ActionDialog.TAG)).getDialog();
        ((ListView) ((ViewGroup) sheet.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(null, row, row);
    }

    /**
     * Holds the record button down this long and lets go; meanwhile does the microphone's part: the encoder would have
     * written the take to the output file of the audio player's recorder.
     */
    public static void holdToRecord(View button, Object audioPlayer, Duration hold) throws Exception {
        touch(button, MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(hold);
        MediaRecorder recorder = ReflectionHelpers.getField(audioPlayer, "recorder");
        try (FileOutputStream out = new FileOutputStream(shadowOf(recorder).getOutputPath())) {
            out.write("#!AMR\n".getBytes("US-ASCII"));
        }
        touch(button, MotionEvent.ACTION_UP);
    }

    private static void touch(View v, int action) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 1, 1, 0));
    }

    /** A user with the VoIP layer started logs in: the SIP engine registers with the IM server. */
    public static String logIn(String mobile) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ApplicationBase.initDorrerel();
        // the start-up login attempt (no user yet) has picked its server and given up
        waitFor(() -> SipManager.serverInfo != null);
        String[] me = signUp(mobile);
        assertEquals(0, new UserLoginHelper().loginWithStoredCredentials("86", mobile, me[1], false).errno);
        waitFor(() -> SipServer.online(me[0]));
        assertTrue("registered", SipServer.online(me[0]));
        return me[0];
    }

    /** The chat shows the friendliness the server gives for the peer; typing and pressing send carries the text to the IM
     *  server and keeps it, delivered, in tab_message. */
    @Test
    public void textGoesToTheServer() throws Exception {
        StubServers.pointAppAtStandIn();
        String peer = signUp("13800000012")[0];
        String me = logIn("13800000011");
        StubServer.setUserField(peer, "friendly", "12.5");
        StubServer.setUserField(peer, "friendly_ext", "Lv1 ");
        NewChatActivity chat = openChat(peer);
        TextView friendly = chat.findViewById(R.id.tv_title_friendly);
        waitFor(() -> friendly.getText().toString().contains("Friendliness: 12.5"));
        assertEquals(View.VISIBLE, friendly.getVisibility());
        ((EditText) chat.findViewById(R.id.editText)).setText("hello there");
        chat.findViewById(R.id.sendButton).performClick();
        waitFor(() -> !SipServer.received().isEmpty());

        List<SipServer.Msg> sent = SipServer.received();
        assertEquals(1, sent.size());
        assertEquals(peer, sent.get(0).to);
        JSONObject body = new JSONObject(sent.get(0).text());
        assertEquals("hello there", body.getString("Message"));
        String msgId = body.getString("MsgID");
        waitFor(() -> MessageDao.getInstance(me).getMessageByMsgId(msgId).getState() == 2);
        assertEquals(2, MessageDao.getInstance(me).getMessageByMsgId(msgId).getState());
        assertEquals("hello there", RecentMessageDao.getInstance(me).getLatestByUserid(peer).getMessage());
    }
}
