package com.obdario.view.activity;

import android.Manifest;
import android.os.Looper;
import android.widget.TextView;

import com.jalreren.R;
import com.jalreren.StubServers;
import com.obdario.common.activity.VersionUpgradeActivity;
import com.obdario.user.session.UserLoginHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SetAboutActivityTest {

    /** The about screen shows the app version; checking for updates while the server offers a newer one opens the upgrade screen. */
    @Test
    public void aboutAndUpgradeCheck() throws Exception {
        StubServers.pointAppAtStandIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StubServer.addUser("13800000010", "Ida", "2");
        new UserLoginHelper().loginWithStoredCredentials("86", "13800000010", "secret1", false);
        StubServer.offerVersion("9.0.0");

        SetAboutActivity about = Robolectric.buildActivity(SetAboutActivity.class).setup().get();
        assertTrue(((TextView) about.findViewById(R.id.set_about_liaoba_text)).getText().toString().endsWith("3.7.1"));
        about.findViewById(R.id.set_about_updata_layout).performClick();
        for (int i = 0; i < 300 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(VersionUpgradeActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
