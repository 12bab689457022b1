package com.obdario.view.activity;

import android.Manifest;
import android.os.Looper;
import android.widget.EditText;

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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SetChangePWDActivityTest {

    /** The logged-in user sets a new password; afterwards only the new one logs in. */
    @Test
    public void changePassword() throws Exception {
        StubServers.pointAppAtStandIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StubServer.addUser("13800000008", "Gina", "2");
        new UserLoginHelper().loginWithStoredCredentials("86", "13800000008", "oldpass1", false);

        SetChangePWDActivity screen = Robolectric.buildActivity(SetChangePWDActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.user_find_pwd_newpas)).setText("newpass2");
        screen.findViewById(R.id.change_password_comit).performClick();
        for (int i = 0; i < 300 && !screen.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(true, screen.isFinishing());
        assertEquals(305, new UserLoginHelper().loginWithStoredCredentials("86", "13800000008", "oldpass1", false).errno);
        assertEquals(0, new UserLoginHelper().loginWithStoredCredentials("86", "13800000008", "newpass2", false).errno);
    }
}
