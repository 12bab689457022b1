package com.obdario.common.notify;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.jalreren.R;
import com.jalreren.StubServers;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.activity.DailySignActivity;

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
