package com.obdario.chat.activity;

import android.content.Intent;
import android.widget.EditText;

import com.jalreren.R;
import com.jalreren.StubServers;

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
}
