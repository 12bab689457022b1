package com.jalreren.main;

import android.app.Activity;
import android.content.Intent;

import com.cysabex.init.AppData;
import com.jalreren.Main;
import com.jalreren.R;
import com.jalreren.main.entity.EntityUpdateChild;
import com.jalreren.views.user.UserLoginTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

    /**
     * Rows N, O, T and U open the settings screens nothing else opens: common settings, general
     * settings (which closed at once before it had a case), search account and help; each stays open.
     */
    @Test
    public void rowsOpenTheirSettingsScreens() throws Exception {
        Main main = UserLoginTest.logIn("walt", "pw17");
        ActivitySetting setting = Robolectric.buildActivity(ActivitySetting.class, new Intent(main, ActivitySetting.class)).setup().get();
        int[][] rowAndView = {{R.id.settingRowN, R.id.row10}, {R.id.settingRowO, R.id.ih_cb_not_distrub},
                {R.id.settingRowT, R.id.keyword_input}, {R.id.settingRowU, R.id.h_sth_elv_helpinfo}};
        for (int[] r : rowAndView) {
            setting.findViewById(r[0]).performClick();
            Intent next;
            do {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            } while (next.getComponent().getClassName().contains("Introduce"));
            Activity screen = Robolectric.buildActivity(EntityUpdateChild.class, next).setup().get();
            assertFalse(screen.isFinishing());
            assertNotNull(screen.findViewById(r[1]));
        }
    }
}
