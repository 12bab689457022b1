package com.obdario.view.activity;

import android.Manifest;
import android.os.Looper;

import com.jalreren.R;
import com.jalreren.StubServers;
import com.obdario.user.session.UserLoginHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SystemSettingsActivityTest {

    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The user turns off receiving messages at night and message previews; both settings reach the server and are kept for the reopened screen. */
    @Test
    public void messageSettingsReachServer() throws Exception {
        StubServers.pointAppAtStandIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String userid = StubServer.addUser("13800000024", "Xena", "2");
        com.obdario.nearby.view.SocialTests.logIn("13800000024");

        SystemSettingsActivity settings = Robolectric.buildActivity(SystemSettingsActivity.class).setup().get();
        settings.findViewById(R.id.receive_message_layout).performClick();
        await(() -> "0".equals(StubServer.configField(userid, "msgaccept")));
        settings.findViewById(R.id.receive_message_nomessage_layout).performClick();
        await(() -> "0".equals(StubServer.configField(userid, "msgdetail")));
        assertEquals("0", StubServer.configField(userid, "msgaccept"));
        assertEquals("0", StubServer.configField(userid, "msgdetail"));

        SystemSettingsActivity reopened = Robolectric.buildActivity(SystemSettingsActivity.class).setup().get();
        assertFalse(reopened.receiveMessageCheckbox.isChecked());
    }
}
