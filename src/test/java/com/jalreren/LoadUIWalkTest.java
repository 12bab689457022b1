package com.jalreren;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cysabex.init.LoginUserSession;
import com.jalreren.main.ActivityChat;
import com.jalreren.main.ActivityContact;
import com.jalreren.main.ActivityDial;
import com.jalreren.main.ActivitySetting;
import com.jalreren.main.ActivitySettingTest;
import com.jalreren.main.entity.EntityUpdateChild;
import com.jalreren.views.rank.RankingActivity;
import com.jalreren.views.user.UserLogin;
import com.jalreren.views.user.UserLoginTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.PrintWriter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older part's way in by touch on a phone's screen: the launcher's LoadUI opens Main, whose
 * login tab logs in; then each button of Main's bottom bar shows its tab, and one control in each
 * tab does its job. Each screen is drawn to target/walk (PNG and the place of each view).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class LoadUIWalkTest {

    @Test
    public void logsInAndOpensEachTabByTouch() throws Exception {
        LoginUserSession.ResetLoginInfo(false); // no one logged in (an earlier test's user is kept)
        StubServers.pointAppAtStandIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS,
                Manifest.permission.READ_CALL_LOG, Manifest.permission.RECORD_AUDIO);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), LoadUI.class.getName());
        Robolectric.buildActivity(LoadUI.class, launcher).setup();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Main.class.getName(), next.getComponent().getClassName());
        Main main = Robolectric.buildActivity(Main.class, next).setup().get();
        assertEquals("login", main.getTabHost().getCurrentTabTag());
        assertTrue(main.getMainMainBar().getVisibility() != View.VISIBLE);

        UserLogin login = UserLoginTest.openLoginTab(main);
        draw(login, "1-login");
        Touch.tap(login.findViewById(R.id.main_button)); // "Log in" shows the form
        assertTrue(login.findViewById(R.id.login_form_layout).isShown());
        draw(login, "2-login-form");
        type(login.findViewById(R.id.login_user_name_edit), "walker");
        type(login.findViewById(R.id.login_password_edit), "walk1");
        Touch.tap(login.findViewById(R.id.login_button));
        UserLoginTest.waitFor(() -> main.getMainMainBar().getVisibility() == View.VISIBLE);
        draw(main, "3-main");

        // Robolectric runs no tab's own activity: each is started here once Main shows its tab.
        assertEquals(0, Main.currentTabIndex); // the dial pad is the first tab shown
        ActivityDial dial = start(main, ActivityDial.class);
        int[] keys = {R.id.key0, R.id.key1, R.id.key2, R.id.key3, R.id.key4, R.id.key5, R.id.key6, R.id.key7, R.id.key8, R.id.key9};
        for (char c : "13800138000".toCharArray()) {
            Touch.tap(dial.findViewById(keys[c - '0']));
        }
        assertEquals("13800138000", ((TextView) dial.findViewById(R.id.dialPanelInputDisplay)).getText().toString());
        // the tip line calls the number (a touch on its "Call" word, which clears the number on a long press, is taken as one here)
        Touch.tap(dial.findViewById(R.id.tipLayout)); // a dialog asks which way to call
        Dialog way = ShadowDialog.getLatestDialog();
        assertTrue(way.isShowing());
        draw(way.getWindow().getDecorView(), "4-dial-way");
        way.dismiss();

        ActivityContact contacts = tab(main, 1, ActivityContact.class);
        Touch.tap(contacts.findViewById(R.id.friendTab));
        assertTrue(contacts.findViewById(R.id.friendList).isShown());
        draw(contacts, "5-contacts-friends");

        ActivityChat chats = tab(main, 2, ActivityChat.class); // no conversation yet: nothing to touch
        assertTrue(chats.findViewById(R.id.chatEmptyText).isShown());

        RankingActivity ranking = tab(main, 3, RankingActivity.class);
        UserLoginTest.waitFor(() -> ranking.findViewById(R.id.pager).isShown());
        draw(ranking, "6-ranking");

        ActivitySetting settings = tab(main, 4, ActivitySetting.class);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Touch.tap(settings.findViewById(R.id.settingRowN)); // common settings
        Activity common = ActivitySettingTest.open(EntityUpdateChild.class);
        assertNotNull(common.findViewById(R.id.row10));
        draw(common, "7-common-settings");

        tab(main, 0, ActivityDial.class);
    }

    /** Touches Main's bar button of tab index, checks that Main switches to that tab, and starts the tab's activity. */
    static <T extends Activity> T tab(Main main, int index, Class<T> type) throws Exception {
        ViewGroup button = (ViewGroup) ((ViewGroup) main.getMainMainBar()).getChildAt(index);
        Touch.tap(button);
        // Main keeps the tab it shows in currentTabIndex (Robolectric's TabHost keeps cleared tabs, so its tag is not read)
        assertEquals(index, Main.currentTabIndex);
        assertTrue(button.getChildAt(0).isSelected());
        return start(main, type);
    }

    static <T extends Activity> T start(Main main, Class<T> type) throws Exception {
        T activity = Robolectric.buildActivity(type, new Intent(main, type)).setup().get();
        draw(activity, "tab" + Main.currentTabIndex + "-" + type.getSimpleName());
        return activity;
    }

    /** Touches a field and types into it, as a keyboard does. */
    static void type(View field, String text) {
        Touch.tap(field);
        assertTrue(field.hasFocus());
        ((EditText) field).setText(text);
    }

    static void draw(Activity activity, String name) throws Exception {
        draw(activity.getWindow().getDecorView(), name);
    }

    /** Writes the view's picture and each view's size and place under target/walk. */
    static void draw(View root, String name) throws Exception {
        File dir = new File("target/walk");
        dir.mkdirs();
        AppStart.snapshot(root, new File(dir, name + ".png"));
        try (PrintWriter tree = new PrintWriter(new File(dir, name + ".txt"), "UTF-8")) {
            dump(root, "", tree);
        }
    }

    static void dump(View v, String indent, PrintWriter out) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        out.println(indent + Touch.name(v) + " " + v.getWidth() + "x" + v.getHeight() + "@" + at[0] + "," + at[1]
                + (v.isShown() ? "" : " hidden") + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            dump(((ViewGroup) v).getChildAt(i), indent + "  ", out);
        }
    }
}
