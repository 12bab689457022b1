package com.obdario.view.activity;

import android.Manifest;
import android.content.Intent;
import android.webkit.WebView;

import com.jalreren.R;
import com.jalreren.StubServers;
import com.obdario.more.view.MoreSettingActivity;
import com.obdario.user.session.UserLoginHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SetHelpActivityTest {

    /** "Help" in the settings opens the help web page of the app's server, sent with the session headers. */
    @Test
    public void helpPageFromSettings() throws Exception {
        String base = StubServers.pointAppAtStandIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String userid = StubServer.addUser("13800000011", "Jana", "2");
        new UserLoginHelper().loginWithStoredCredentials("86", "13800000011", "secret1", false);

        MoreSettingActivity settings = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        settings.findViewById(R.id.set_about_userhelp_layout).performClick();
        Intent open = shadowOf(settings).getNextStartedActivity();
        SetHelpActivity help = Robolectric.buildActivity(SetHelpActivity.class, open).setup().get();
        ShadowWebView web = shadowOf((WebView) help.findViewById(R.id.set_help_webview));
        assertEquals("http://setting." + base + "/help.php", web.getLastLoadedUrl());
        assertEquals(userid, web.getLastAdditionalHttpHeaders().get("X-API-USERID"));
    }
}
