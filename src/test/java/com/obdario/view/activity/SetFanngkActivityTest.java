package com.obdario.view.activity;

import android.Manifest;
import android.os.Looper;
import android.widget.EditText;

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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SetFanngkActivityTest {

    /** The user writes feedback with a contact and sends it; the server stores it under the user. */
    @Test
    public void sendFeedback() throws Exception {
        StubServers.pointAppAtStandIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String userid = StubServer.addUser("13800000012", "Kim", "2");
        new UserLoginHelper().loginWithStoredCredentials("86", "13800000012", "secret1", false);

        SetFanngkActivity feedback = Robolectric.buildActivity(SetFanngkActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.editText_contact)).setText("kim@example.org");
        ((EditText) feedback.findViewById(R.id.editText_description)).setText("The gift list is slow");
        feedback.findViewById(R.id.view_fangkuei_button_send).performClick();
        for (int i = 0; i < 300 && !feedback.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<JSONObject> stored = StubServer.records("feedback");
        assertEquals(1, stored.size());
        assertEquals(userid, stored.get(0).getString("userid"));
        assertEquals("kim@example.org", stored.get(0).getString("contact"));
        assertEquals("The gift list is slow", stored.get(0).getString("content"));
        assertEquals(true, feedback.isFinishing());
    }
}
