package com.jalreren.main;

import android.content.Intent;

import com.cysabex.init.AppData;
import com.jalreren.Main;
import com.jalreren.R;
import com.jalreren.views.user.UserLoginTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ActivitySettingTest {

    /**
     * Share / invite from the settings tab: the invitation texts and link are fetched from the
     * server first and then handed to the share (the ShareSDK stand-in offers no platform). The
     * row is the share row of SettingClickListener's row mapping.
     */
    @Test
    public void shareFetchesInvitationFromServer() throws Exception {
        Main main = UserLoginTest.logIn("vic", "pw16");
        ActivitySetting setting = Robolectric.buildActivity(ActivitySetting.class, new Intent(main, ActivitySetting.class)).setup().get();
        setting.findViewById(R.id.settingRowK).performClick();
        UserLoginTest.waitFor(() -> AppData.getInvertUrl(false).contains("/i/"));
        assertTrue(AppData.getInvertUrl(false).startsWith("http://127.0.0.1:"));
    }
}
