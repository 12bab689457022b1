package com.obdario.chat.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.jalreren.R;
import com.jalreren.StubServers;
import com.obdario.chat.dao.MessageDao;
import com.obdario.common.dialog.MenuItem;
import com.obdario.html.ServerApi;
import com.obdario.nearby.view.UserInfoDetailActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stub.server.SipServer;
import stub.server.StubServer;

import static com.obdario.chat.activity.PrivateChatTest.logIn;
import static com.obdario.chat.activity.PrivateChatTest.openChat;
import static com.obdario.chat.activity.PrivateChatTest.signUp;
import static com.obdario.chat.activity.PrivateChatTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatPartnerMenuTest {

    /** Taps the row of the menu id in the dialog the chat has just shown. */
    static void pick(int menuId) {
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.control_dialogmenu_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MenuItem) list.getAdapter().getItem(i)).itemId == menuId) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no menu item " + menuId);
    }

    /** The top-right menu clears the conversation, reports the partner and blocks them. */
    @Test
    public void clearReportAndBlockFromTheMenu() throws Exception {
        StubServers.pointAppAtStandIn();
        String peer = signUp("13800000022")[0];
        String me = logIn("13800000021");
        NewChatActivity chat = openChat(peer);
        ((EditText) chat.findViewById(R.id.editText)).setText("hello");
        chat.findViewById(R.id.sendButton).performClick();
        waitFor(() -> !SipServer.received().isEmpty());
        assertEquals(1, MessageDao.getInstance(me).getConversationMessages(peer, peer, 0, 20).size());

        chat.findViewById(R.id.rightImage).performClick();
        pick(7);
        assertTrue(MessageDao.getInstance(me).getConversationMessages(peer, peer, 0, 20).isEmpty());

        chat.findViewById(R.id.rightImage).performClick();
        pick(5);
        pick(2);
        waitFor(() -> !StubServer.records("report").isEmpty());
        List<JSONObject> reports = StubServer.records("report");
        assertEquals(1, reports.size());
        assertEquals(peer, reports.get(0).getString("userid"));
        assertEquals("2", reports.get(0).getString("type"));

        chat.findViewById(R.id.rightImage).performClick();
        pick(6);
        ShadowDialog.getLatestDialog().findViewById(R.id.control_customize_dialog_button_ok).performClick();
        waitFor(chat::isFinishing);
        assertTrue(chat.isFinishing());
        JSONObject blacks = new JSONObject(ServerApi.getBlackList("0", "20").body);
        assertEquals(peer, blacks.getJSONArray("data").getJSONObject(0).getString("userid"));
    }

    /** The same menu opens the partner's profile and invites them to verify their avatar. */
    @Test
    public void profileAndAvatarInviteFromTheMenu() throws Exception {
        StubServers.pointAppAtStandIn();
        String peer = signUp("13800000024")[0];
        logIn("13800000023");
        NewChatActivity chat = openChat(peer);

        chat.findViewById(R.id.rightImage).performClick();
        pick(4);
        Intent profile = shadowOf(chat).getNextStartedActivity();
        assertEquals(UserInfoDetailActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(peer, profile.getStringExtra("userid"));

        chat.findViewById(R.id.rightImage).performClick();
        pick(8);
        waitFor(() -> !StubServer.records("invite_avatar_verify").isEmpty());
        assertEquals(peer, StubServer.records("invite_avatar_verify").get(0).getString("userid"));
    }
}
