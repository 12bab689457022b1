package com.jalreren.main;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.cysabex.init.AppData;
import com.cysabex.init.LoginUserSession;
import com.cysabex.net.UserLoginUtil;
import com.jalreren.Main;
import com.jalreren.R;
import com.jalreren.Server.IICallService;
import com.jalreren.main.entity.EntityUpdateChild;
import com.jalreren.views.user.UserLoginTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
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

    /**
     * Settings row O, the general settings: from sound and vibrate, the sound box takes sound off;
     * checked again, it adds sound back to vibrate, and both boxes show checked.
     */
    @Test
    public void soundBoxAddsSoundToVibrate() throws Exception {
        Main main = UserLoginTest.logIn("dora40", "pw40d");
        ActivitySetting setting = Robolectric.buildActivity(ActivitySetting.class, new Intent(main, ActivitySetting.class)).setup().get();
        setting.findViewById(R.id.settingRowO).performClick();
        Activity general = open(EntityUpdateChild.class);
        android.widget.CheckBox sound = general.findViewById(R.id.ih_cb_tongyong_ischeck1);
        android.widget.CheckBox vibrate = general.findViewById(R.id.ih_cb_tongyong_ischeck2);
        sound.performClick();
        assertFalse(sound.isChecked());
        assertTrue(vibrate.isChecked());
        sound.performClick();
        assertTrue(sound.isChecked());
        assertTrue(vibrate.isChecked());
    }

    /**
     * Settings row L, then the About screen's first row: the read view's WebView is given the
     * server's About address, with the session headers; that address answers an HTML page (fetched
     * here, as Robolectric's WebView loads nothing).
     */
    @Test
    public void aboutRowShowsTheServersPage() throws Exception {
        Main main = UserLoginTest.logIn("ann30", "pw30a");
        UserLoginTest.waitFor(() -> "ann30".equals(LoginUserSession.UserName)); // not an earlier test's user
        ActivitySetting setting = Robolectric.buildActivity(ActivitySetting.class, new Intent(main, ActivitySetting.class)).setup().get();
        setting.findViewById(R.id.settingRowL).performClick();
        Activity about = open(EntityUpdateChild.class);
        about.findViewById(R.id.setting_about_us_rowFirst).performClick();
        Activity read = open(com.jalreren.main.entity.EntityInfoReadView.class);
        org.robolectric.shadows.ShadowWebView web = shadowOf((WebView) read.findViewById(R.id.webView));
        String url = web.getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://127.0.0.1:") && url.contains("/ailiao/AboutAiliao?"));
        assertEquals("ann30", web.getLastAdditionalHttpHeaders().get("X-API-USERID"));
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        assertTrue(c.getContentType().startsWith("text/html"));
        String page = new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(page, page.contains("<h3>关于</h3>") && page.contains("版本 "));
    }

    /**
     * Settings row N, then the common settings' upload row: allow, then refuse; each answer of the
     * server shows on the screen. Logged out and in again with the phone's own copy the other way (as
     * on a second phone), the screen shows the server's choice, read from its answer to the log-in.
     */
    @Test
    public void uploadSettingIsKeptByTheServer() throws Exception {
        LoginUserSession.ResetLoginInfo(false); // no one logged in: the service would log in an earlier test's user
        Robolectric.buildService(IICallService.class).create(); // started by the application; Robolectric does not run it
        Main main = UserLoginTest.logIn("ben30", "pw30b");
        UserLoginTest.waitFor(() -> "ben30".equals(LoginUserSession.UserName)); // not an earlier test's user
        UserLoginTest.waitFor(() -> !AppData.CheckCanUploadContact("ben30")); // the log-in's answer: nothing allowed yet
        ActivitySetting setting = Robolectric.buildActivity(ActivitySetting.class, new Intent(main, ActivitySetting.class)).setup().get();
        setting.findViewById(R.id.settingRowN).performClick();
        Activity common = open(EntityUpdateChild.class);
        common.findViewById(R.id.row9).performClick();
        Activity upload = open(EntityUpdateChild.class);
        TextView tip = (TextView) upload.findViewById(R.id.register_AutomaticUploadContact_text);
        String allowed = upload.getString(R.string.UploadTip_Allow_friend_number);
        String refused = upload.getString(R.string.UploadTip_Not_Allow_friend_number);
        upload.findViewById(R.id.register_AutomaticUploadContact_allotButton).performClick();
        UserLoginTest.waitFor(() -> allowed.equals(tip.getText().toString()));
        upload.findViewById(R.id.register_AutomaticUploadContact_refuseButton).performClick();
        UserLoginTest.waitFor(() -> refused.equals(tip.getText().toString()));

        common.findViewById(R.id.row11).performClick(); // log out
        ShadowDialog.getLatestDialog().findViewById(2131362059).performClick(); // "log out?": OK
        UserLoginTest.waitFor(() -> UserLoginUtil.g_userLoginOut);
        AppData.setCanUploadContact("ben30", true); // the phone's own copy
        Main again = UserLoginTest.logIn("ben30", "pw30b");
        UserLoginTest.waitFor(() -> !AppData.CheckCanUploadContact("ben30")); // the server's answer to the log-in is read
        Robolectric.buildActivity(ActivitySetting.class, new Intent(again, ActivitySetting.class)).setup().get()
                .findViewById(R.id.settingRowN).performClick();
        open(EntityUpdateChild.class).findViewById(R.id.row9).performClick();
        TextView reopened = (TextView) open(EntityUpdateChild.class).findViewById(R.id.register_AutomaticUploadContact_text);
        assertEquals(refused, reopened.getText().toString());
    }

    /**
     * Settings row N, then the common settings' password row: once the screen has settled, the new
     * password field takes text as the old one does.
     */
    @Test
    public void passwordScreenTakesTheNewPassword() throws Exception {
        Main main = UserLoginTest.logIn("cleo40", "pw40c");
        ActivitySetting setting = Robolectric.buildActivity(ActivitySetting.class, new Intent(main, ActivitySetting.class)).setup().get();
        setting.findViewById(R.id.settingRowN).performClick();
        open(EntityUpdateChild.class).findViewById(R.id.row10).performClick();
        Activity password = open(EntityUpdateChild.class);
        android.widget.EditText newInput = password.findViewById(R.id.ih_et_passwordinput);
        UserLoginTest.waitFor(() -> ((android.widget.EditText) password.findViewById(R.id.ih_et_oldpasswordinput)).getInputType() != 0);
        assertEquals(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
                newInput.getInputType());
    }

    /** The screen the app started last (past the intro page some screens show first). */
    public static Activity open(Class<? extends Activity> type) {
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next.getComponent().getClassName().contains("Introduce"));
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }
}
