package com.obdario.chat.activity;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.jalreren.R;
import com.jalreren.StubServers;
import com.obdario.view.activity.SetNewQuickMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.obdario.chat.activity.PrivateChatTest.logIn;
import static com.obdario.chat.activity.PrivateChatTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuickMessageListActivityTest {

    /** A quick reply written on the edit screen is kept by the server and listed; its menu deletes it. */
    @Test
    public void addListAndDeleteAQuickReply() throws Exception {
        StubServers.pointAppAtStandIn();
        logIn("13800000051");
        SetNewQuickMessageActivity edit = Robolectric.buildActivity(SetNewQuickMessageActivity.class).setup().get();
        ((EditText) edit.findViewById(R.id.et_input)).setText("see you soon");
        edit.findViewById(R.id.button_right).performClick();
        waitFor(edit::isFinishing);

        QuickMessageListActivity list = Robolectric.buildActivity(QuickMessageListActivity.class).setup().get();
        waitFor(() -> list.adapter.messages != null && list.adapter.messages.size() == 1);
        assertEquals("see you soon", list.adapter.messages.get(0).getContent());
        ListView shown = list.findViewById(R.id.messagelist);
        assertEquals("see you soon", ((android.widget.TextView) list.adapter.getView(0, null, shown).findViewById(R.id.content)).getText().toString());

        ListView rows = list.findViewById(R.id.messagelist);
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.control_dialogmenu_list)).performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> "[]".equals(com.obdario.common.util.AppUtils.getStringPreference("quick_message", "")));
        assertEquals("[]", com.obdario.common.util.AppUtils.getStringPreference("quick_message", ""));
    }
}
