package com.obdario.view.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.dorrerel.tools.SharePreferenceHelp;
import com.jalreren.R;
import com.jalreren.StubServers;
import com.obdario.more.view.MoreSettingActivity;
import com.obdario.user.session.UserLoginHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainTabReceiverTest {

    /** From the settings screen the user logs out and confirms; the session is dropped and the log-in screen opens. */
    @Test
    public void logOut() throws Exception {
        StubServers.pointAppAtStandIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StubServer.addUser("13800000009", "Hana", "2");
        new UserLoginHelper().loginWithStoredCredentials("86", "13800000009", "secret1", false);
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        MoreSettingActivity settings = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        settings.findViewById(R.id.rl_login_out).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.control_customize_dialog_button_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", SharePreferenceHelp.getInstance(main).getStringValue("token"));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
