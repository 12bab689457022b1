package com.obdario.view.activity;

import android.Manifest;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.jalreren.R;
import com.jalreren.StubServers;
import com.obdario.user.session.UserLoginHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SetNewQuickMessageActivityTest {

    /** The user writes a new quick-reply message and saves it; the server keeps it for the user and the screen closes. */
    @Test
    public void addQuickReply() throws Exception {
        StubServers.pointAppAtStandIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String userid = StubServer.addUser("13800000014", "Mia", "2");
        new UserLoginHelper().loginWithStoredCredentials("86", "13800000014", "secret1", false);

        SetNewQuickMessageActivity screen = Robolectric.buildActivity(SetNewQuickMessageActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_input)).setText("On my way");
        screen.findViewById(R.id.button_right).performClick();
        for (int i = 0; i < 300 && !screen.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(screen.isFinishing());
        List<JSONObject> stored = StubServer.records("quick");
        assertEquals(1, stored.size());
        assertEquals(userid, stored.get(0).getString("userid"));
        assertEquals("On my way", stored.get(0).getString("content"));
    }

    /** Deleting a selected word removes the whole selection and the byte counter goes down with it. */
    @Test
    public void deleteSelectionUpdatesCounter() throws Exception {
        StubServers.pointAppAtStandIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StubServer.addUser("13800000915", "Noa", "2");
        new UserLoginHelper().loginWithStoredCredentials("86", "13800000915", "secret1", false);

        SetNewQuickMessageActivity screen = Robolectric.buildActivity(SetNewQuickMessageActivity.class).setup().get();
        EditText input = screen.findViewById(R.id.et_input);
        input.setText("On my way");
        input.getText().delete(0, 3);
        assertEquals("my way", input.getText().toString());
        assertEquals("6/50", ((TextView) screen.findViewById(R.id.tv_maxLength)).getText().toString());
    }
}
