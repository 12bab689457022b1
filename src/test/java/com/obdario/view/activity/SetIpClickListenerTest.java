package com.obdario.view.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dorrerel.tools.SharePreferenceHelp;
import com.jalreren.R;
import com.jalreren.StubServers;
import com.obdario.control.init.AppHolder;
import com.obdario.more.view.SetIpActivity;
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
public class SetIpClickListenerTest {

    /** In a debug build the "My" tab offers the server-address screen; the address typed there is kept and listed. */
    @Test
    public void setServerAddressInDebugBuild() throws Exception {
        StubServers.pointAppAtStandIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StubServer.addUser("13800000013", "Lena", "2");
        new UserLoginHelper().loginWithStoredCredentials("86", "13800000013", "secret1", false);
        AppHolder.debugMode = true; // what ApplicationBase sets for a debuggable build

        MoreSetActivity my = Robolectric.buildActivity(MoreSetActivity.class).setup().get();
        my.findViewById(R.id.layout_chage_ip).performClick();
        Intent open = shadowOf(my).getNextStartedActivity();
        SetIpActivity setIp = Robolectric.buildActivity(SetIpActivity.class, open).setup().get();
        ((EditText) setIp.findViewById(R.id.setIp)).setText("127.0.0.1");
        ((EditText) setIp.findViewById(R.id.setIpPort)).setText("5066");
        setIp.findViewById(R.id.btn_sub).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(setIp.isFinishing());
        SharePreferenceHelp prefs = SharePreferenceHelp.getInstance(my);
        assertEquals("127.0.0.1", prefs.getStringValue("setIp"));
        assertEquals("5066", prefs.getStringValue("setIpPort"));
        assertEquals("[\"127.0.0.1:5066\"]", prefs.getStringValue("Alliplist"));
    }
}
