package com.obdario.chat.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.jalreren.R;
import com.jalreren.StubServers;
import com.obdario.chat.dao.MessageDao;
import com.obdario.chat.entity.ChatMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stub.server.SipServer;

import static com.obdario.chat.activity.PrivateChatTest.logIn;
import static com.obdario.chat.activity.PrivateChatTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    /** The system account's chat (8000) sends a typed line to that account over IM. */
    @Test
    public void writeToTheSystemAccount() throws Exception {
        StubServers.pointAppAtStandIn();
        logIn("13800000071");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("userid", "8000").putExtra("friendShowName", "Secretary")).setup().get();
        ((EditText) chat.findViewById(R.id.et_input_text)).setText("need help");
        chat.findViewById(R.id.btn_send).performClick();
        waitFor(() -> !SipServer.received().isEmpty());

        List<SipServer.Msg> sent = SipServer.received();
        assertEquals("8000", sent.get(0).to);
        assertEquals("Text", sent.get(0).type);
        assertEquals("need help", new JSONObject(sent.get(0).text()).getString("Message"));
    }

    /** An activity notice from the system account that came without a body: the chat still opens and lists it. */
    @Test
    public void activityNoticeWithoutBodyIsListed() throws Exception {
        StubServers.pointAppAtStandIn();
        String me = logIn("13800000073");
        ChatMessage notice = new ChatMessage();
        notice.setMsgID(me + "1");
        notice.setCommType(12);
        notice.setState(5);
        notice.setMsgSendType("receiver");
        notice.setFromUserid("8000");
        notice.setToUserid(me);
        notice.setCreateTime(System.currentTimeMillis());
        notice.setBody("");
        MessageDao.getInstance(me).insertMessage(notice);

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("userid", "8000").putExtra("friendShowName", "Secretary")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(chat.messageAdapter.getCount(), chat.messageListView.getChildCount());
    }
}
