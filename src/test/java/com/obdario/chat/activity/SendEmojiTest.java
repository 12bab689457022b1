package com.obdario.chat.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.jalreren.R;
import com.jalreren.StubServers;
import com.jalreren.Touch;
import com.obdario.common.view.ExpressPanel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.SipServer;

import static com.obdario.chat.activity.PrivateChatTest.logIn;
import static com.obdario.chat.activity.PrivateChatTest.openChat;
import static com.obdario.chat.activity.PrivateChatTest.signUp;
import static com.obdario.chat.activity.PrivateChatTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SendEmojiTest {

    /** The emoji panel puts a face code into the input; sending carries it to the peer. Its pages hold the whole set. */
    @Test
    public void emojiFromThePanelIsSent() throws Exception {
        StubServers.pointAppAtStandIn();
        String peer = signUp("13800000032")[0];
        logIn("13800000031");
        NewChatActivity chat = openChat(peer);
        ((CheckBox) chat.findViewById(R.id.expressCheckBox)).setChecked(true);
        waitFor(() -> chat.findViewById(R.id.expressPanel) != null);
        ExpressPanel panel = chat.findViewById(R.id.expressPanel);
        GridView page = (GridView) ((ViewPager) panel.getChildAt(0)).getAdapter().instantiateItem(new FrameLayout(chat), 0);
        page.performItemClick(null, 0, 0);
        assertEquals("[/微笑]", ((EditText) chat.findViewById(R.id.editText)).getText().toString());
        chat.findViewById(R.id.sendButton).performClick();
        waitFor(() -> !SipServer.received().isEmpty());

        assertEquals(peer, SipServer.received().get(0).to);
        assertEquals("[/微笑]", new JSONObject(SipServer.received().get(0).text()).getString("Message"));

        // the panel holds the whole set, 20 faces and a delete key a page: the second page starts with the 21st face
        ViewPager pages = (ViewPager) panel.getChildAt(0);
        assertEquals(3, pages.getAdapter().getCount());
        GridView second = (GridView) pages.getAdapter().instantiateItem(new FrameLayout(chat), 1);
        second.performItemClick(null, 0, 0);
        assertEquals("[/困]", ((EditText) chat.findViewById(R.id.editText)).getText().toString());
    }

    /** A touch on the face box opens its panel with room for the faces, and so does the next one after a touch closed it. */
    @Test
    public void facePanelOpensByTouchAgainAfterClosing() throws Exception {
        StubServers.pointAppAtStandIn();
        String peer = signUp("13800000034")[0];
        logIn("13800000033");
        NewChatActivity chat = openChat(peer);
        View face = chat.findViewById(R.id.expressCheckBox);
        for (int time = 0; time < 2; time++) {
            Touch.tap(face);
            waitFor(() -> chat.findViewById(R.id.expressPanel) != null && chat.findViewById(R.id.expressPanel).getHeight() > 0);
            assertTrue("face panel " + time + " opened with no room", chat.findViewById(R.id.expressPanel).getHeight() > 0);
            Touch.tap(face);
            waitFor(() -> chat.findViewById(R.id.toolPanel).getHeight() == 0);
            assertEquals(0, chat.findViewById(R.id.toolPanel).getHeight());
        }
    }
}
