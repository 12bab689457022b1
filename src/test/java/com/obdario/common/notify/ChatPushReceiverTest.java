package com.obdario.common.notify;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.jalreren.R;
import com.jalreren.StubServers;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.activity.DailySignActivity;
import com.obdario.db.album.UserSetDao;
import com.obdario.live.player.activity.PlaybackActivity;
import com.obdario.model.entity.UserSet;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stub.server.SipServer;

import static com.obdario.chat.activity.PrivateChatTest.logIn;
import static com.obdario.chat.activity.PrivateChatTest.signUp;
import static com.obdario.chat.activity.PrivateChatTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatPushReceiverTest {

    /** A peer's message while no chat is open counts as unread in the conversation list and shows when the chat opens. */
    @Test
    public void messageFromAPeerArrives() throws Exception {
        StubServers.pointAppAtStandIn();
        String peer = signUp("13800000022")[0];
        String me = logIn("13800000021");
        SipServer.send(peer, me, "Text", new JSONObject().put("cmd", "ClientMsg").put("MsgType", "Text")
                .put("MsgID", peer + "1").put("Message", "hi back").put("nickname", "Peer").toString());
        waitFor(() -> RecentMessageDao.getInstance(me).getTotalNewNum() == 1);
        assertEquals(1, RecentMessageDao.getInstance(me).getTotalNewNum());

        NewChatActivity chat = Robolectric.buildActivity(NewChatActivity.class,
                new Intent().putExtra("userid", peer).putExtra("friendShowName", "Peer")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<ChatMessage> shown = chat.messageAdapter.getMessages();
        assertEquals("hi back", shown.get(shown.size() - 1).getBody());
        assertEquals(0, RecentMessageDao.getInstance(me).getTotalNewNum());
    }

    /** A frame that is not JSON (plain text, no braces) is dropped, and the next message still arrives. */
    @Test
    public void plainTextFrameIsDropped() throws Exception {
        StubServers.pointAppAtStandIn();
        String peer = signUp("13800000030")[0];
        String me = logIn("13800000029");
        SipServer.send(peer, me, "Text", "ping");
        SipServer.send(peer, me, "Text", new JSONObject().put("cmd", "ClientMsg").put("MsgType", "Text")
                .put("MsgID", peer + "1").put("Message", "hi").put("nickname", "Peer").toString());
        waitFor(() -> RecentMessageDao.getInstance(me).getTotalNewNum() == 1);
        assertEquals(1, RecentMessageDao.getInstance(me).getTotalNewNum());
    }

    /** With do-not-disturb on for everyone, a peer's message is stored as unread but raises no notification. */
    @Test
    public void doNotDisturbForAllShowsNoNotification() throws Exception {
        StubServers.pointAppAtStandIn();
        String peer = signUp("13800000026")[0];
        String me = logIn("13800000025");
        UserSet set = new UserSet();
        set.m_UserId = me;
        set.Not_Disturb_Start_Boolean = 1;
        set.m_not_disturb_all = 1;
        UserSetDao.save(set);
        ChatPushReceiver.getInstance().setUserSet(set);
        SipServer.send(peer, me, "Text", new JSONObject().put("cmd", "ClientMsg").put("MsgType", "Text")
                .put("MsgID", peer + "1").put("Message", "hi").put("nickname", "Peer").toString());
        waitFor(() -> RecentMessageDao.getInstance(me).getTotalNewNum() == 1);
        assertEquals(1, RecentMessageDao.getInstance(me).getTotalNewNum());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }

    /** A followed anchor's "live" push (no link) leaves its notification showing, and it opens her room. */
    @Test
    public void livePushKeepsItsNotification() throws Exception {
        StubServers.pointAppAtStandIn();
        String anchor = signUp("13800000028")[0];
        String me = logIn("13800000027");
        SipServer.send(anchor, me, "Text", new JSONObject().put("cmd", "ClientMsg").put("MsgType", "Text")
                .put("MsgID", anchor + "1").put("Message", "hi").put("nickname", "Lily").toString());
        waitFor(() -> RecentMessageDao.getInstance(me).getTotalNewNum() == 1);
        SipServer.send(anchor, me, "Text", new JSONObject().put("cmd", "live").put("errno", 0).put("content", "Lily is live")
                .put("data", new JSONObject().put("userid", anchor).put("roomid", "r-7")).toString());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(manager).getAllNotifications().size() == 1 && PlaybackActivity.class.getName().equals(
                shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent().getComponent().getClassName()));
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Intent open = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(PlaybackActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("r-7", open.getStringExtra("liveRoomId"));
    }

    /** An "open_window" push opens its page in the web dialog. */
    @Test
    public void openWindowPushOpensItsPage() throws Exception {
        StubServers.pointAppAtStandIn();
        String me = logIn("13800000023");
        String url = "http://localhost/daily_sign.html";
        SipServer.send("8000", me, "Text", new JSONObject().put("cmd", "open_window")
                .put("data", new JSONObject().put("url", url)).toString());
        Intent[] opened = new Intent[1];
        waitFor(() -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && DailySignActivity.class.getName().equals(next.getComponent().getClassName())) {
                    opened[0] = next;
                }
            }
            return opened[0] != null;
        });

        DailySignActivity page = Robolectric.buildActivity(DailySignActivity.class, opened[0]).setup().get();
        WebView web = page.findViewById(R.id.webView_ad);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }
}
