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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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

    private static void pick(int row) {
        Dialog menu = ShadowDialog.getLatestDialog();
        ListView items = menu.findViewById(R.id.control_dialogmenu_list);
        items.performItemClick(null, row, row);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
