package com.obdario.chat.activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalreren.R;
import com.jalreren.StubServers;
import com.obdario.chat.entity.ChatMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import stub.server.SipServer;

import static com.obdario.chat.activity.PrivateChatTest.logIn;
import static com.obdario.chat.activity.PrivateChatTest.openChat;
import static com.obdario.chat.activity.PrivateChatTest.signUp;
import static com.obdario.chat.activity.PrivateChatTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReceivedGiftTest {

    /** A gift from the peer shows as a "received" row; a tap on it opens the gift's view for a gift back. */
    @Test
    public void receivedGiftRowOpensTheGift() throws Exception {
        StubServers.pointAppAtStandIn();
        String peer = signUp("13800000062")[0];
        String me = logIn("13800000061");
        NewChatActivity chat = openChat(peer);
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(chat, NewChatActivity.class);
        shadowOf(chat.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(top));
        String gift = new JSONObject().put("id", "1").put("name", "Rose").put("price", "10").put("image", "").toString();
        SipServer.send(peer, me, "gift", new JSONObject().put("cmd", "ClientMsg").put("MsgType", "gift")
                .put("MsgID", peer + "6").put("Message", gift).put("filelength", 3).put("nickname", "Peer").toString());
        waitFor(() -> {
            List<ChatMessage> shown = chat.messageAdapter.getMessages();
            return !shown.isEmpty() && shown.get(shown.size() - 1).getCommType() == 6;
        });

        ListView list = chat.findViewById(R.id.list);
        list.layout(0, 0, 480, 4000);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getChildAt(list.getLastVisiblePosition() - list.getFirstVisiblePosition()
                - list.getFooterViewsCount());
        assertEquals("收到礼物\nRosex3", ((TextView) row.findViewById(R.id.left_tv)).getText().toString());
        row.findViewById(R.id.image).performClick();

        Intent opened = shadowOf(chat).getNextStartedActivity();
        assertEquals(GiftDetailActivity.class.getName(), opened.getComponent().getClassName());
        GiftDetailActivity detail = Robolectric.buildActivity(GiftDetailActivity.class, opened).setup().get();
        assertEquals(detail.getString(R.string.format_receive_gift_name_text, "Rose"),
                ((TextView) detail.findViewById(R.id.gift_name)).getText().toString());
        assertEquals(3, opened.getIntExtra("gift_total", 0));
    }
}
