package com.obdario.chat.activity.recent;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.dorrerel.tools.SharePreferenceHelp;
import com.jalreren.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.activity.RecentChatActivityNew;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.common.notify.ChatPushReceiver;
import com.obdario.more.view.MoreSettingActivity;
import com.obdario.user.session.UserLoginHelper;
import com.jalreren.StubServers;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stub.server.SipServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.obdario.chat.activity.PrivateChatTest.logIn;
import static com.obdario.chat.activity.PrivateChatTest.openChat;
import static com.obdario.chat.activity.PrivateChatTest.signUp;
import static com.obdario.chat.activity.PrivateChatTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecentChatFragmentTest {

    private static void conversation(RecentMessageDao dao, String userid, int unread, long time) {
        RecentMessage m = new RecentMessage();
        m.setUserid(userid);
        m.setMsgID(userid + time);
        m.setMessage("hi " + userid);
        m.setNewNum(unread);
        m.setCreateTime(time);
        dao.saveMessage(m);
    }

    private static RecentChatFragment list(RecentChatActivityNew tab) {
        for (Fragment f : tab.getSupportFragmentManager().getFragments()) {
            if (f instanceof RecentChatFragment) {
                return (RecentChatFragment) f;
            }
        }
        throw new AssertionError("no conversation list");
    }

    /** A tap opens a conversation; the long-press menu pins and deletes one; the tab's right button marks everything read. */
    @Test
    public void openPinDeleteAndMarkAllRead() {
        SharePreferenceHelp.getInstance(RuntimeEnvironment.getApplication()).setStringValue("userid", "100001");
        RecentMessageDao dao = RecentMessageDao.getInstance("100001");
        conversation(dao, "200001", 2, 1000L);
        conversation(dao, "200002", 1, 2000L);
        RecentChatActivityNew tab = Robolectric.buildActivity(RecentChatActivityNew.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecentChatFragment fragment = list(tab);
        ListView rows = fragment.listView3;
        int first = rows.getHeaderViewsCount();
        assertEquals("200002", ((RecentMessage) rows.getItemAtPosition(first)).getUserid());

        rows.performItemClick(null, first, 0);
        Intent opened = shadowOf(tab).getNextStartedActivity();
        assertEquals(NewChatActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("200002", opened.getStringExtra("userid"));
        assertEquals(0, dao.getLatestByUserid("200002").getNewNum());

        rows.getOnItemLongClickListener().onItemLongClick(rows, null, first + 1, 0);
        pick(0); // the first entry of a fresh row: pin
        assertEquals("200001", fragment.recentMessages.getFirst().getUserid());

        rows.getOnItemLongClickListener().onItemLongClick(rows, null, first + 1, 0);
        pick(1); // after pin: delete
        assertNull(dao.getLatestByUserid("200002"));
        assertEquals(1, fragment.recentMessages.size());

        tab.findViewById(R.id.rightButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.control_customize_dialog_button_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, dao.getTotalNewNum());
    }

    /** The only conversation leaves the store (as the chat screen's clearing does); the next reload, on a read receipt, empties the list. */
    @Test
    public void lastConversationGoneEmptiesTheList() {
        SharePreferenceHelp.getInstance(RuntimeEnvironment.getApplication()).setStringValue("userid", "100002");
        RecentMessageDao dao = RecentMessageDao.getInstance("100002");
        conversation(dao, "200003", 0, 1000L);
        RecentChatFragment fragment = list(Robolectric.buildActivity(RecentChatActivityNew.class).setup().get());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, fragment.recentMessages.size());

        dao.deleteByUserId("200003");
        fragment.onReadMessage("m1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(0, fragment.recentMessages.size());
    }

    /** Closing the message tab takes its conversation list off the push receiver's listeners. */
    @Test
    public void closedListStopsListening() {
        SharePreferenceHelp.getInstance(RuntimeEnvironment.getApplication()).setStringValue("userid", "100003");
        ActivityController<RecentChatActivityNew> tab = Robolectric.buildActivity(RecentChatActivityNew.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        RecentChatFragment fragment = list(tab.get());
        assertTrue(ChatPushReceiver.messageListeners.contains(fragment));

        tab.pause().stop().destroy();
        assertFalse(ChatPushReceiver.messageListeners.contains(fragment));
    }

    private static void pick(int row) {
        Dialog menu = ShadowDialog.getLatestDialog();
        ListView items = menu.findViewById(R.id.control_dialogmenu_list);
        items.performItemClick(null, row, row);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A sends B, who is offline, a message and logs out; B logs in on the same phone: the held message is in his conversation list. */
    @Test
    public void heldMessageReachesTheNextUser() throws Exception {
        StubServers.pointAppAtStandIn();
        String[] b = signUp("13800000082");
        String a = logIn("13800000081");
        NewChatActivity chat = openChat(b[0]);
        ((EditText) chat.findViewById(R.id.editText)).setText("are you there");
        chat.findViewById(R.id.sendButton).performClick();
        waitFor(() -> !SipServer.received().isEmpty());
        chat.finish();

        MoreSettingActivity settings = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_login_out).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.control_customize_dialog_button_ok).performClick();
        waitFor(() -> !SipServer.online(a));

        assertEquals(0, new UserLoginHelper().loginWithStoredCredentials("86", "13800000082", b[1], false).errno);
        waitFor(() -> RecentMessageDao.getInstance(b[0]).getLatestByUserid(a) != null);
        RecentChatFragment fragment = list(Robolectric.buildActivity(RecentChatActivityNew.class).setup().get());
        shadowOf(Looper.getMainLooper()).idle();
        RecentMessage fromA = fragment.recentMessages.stream().filter(m -> a.equals(m.getUserid())).findFirst().get();
        assertEquals("are you there", fromA.getMessage());
    }
}
