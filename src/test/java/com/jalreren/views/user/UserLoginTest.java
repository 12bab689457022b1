package com.jalreren.views.user;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.cysabex.contacts.server.FriendServerHelper;
import com.cysabex.dal.DB_MyFriends;
import com.cysabex.dal.DB_MyUsers;
import com.cysabex.init.LoginUserSession;
import com.jalreren.Main;
import com.jalreren.R;
import com.jalreren.StubServers;
import com.jalreren.Container_Activity;
import com.jalreren.views.ViewEventTag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserLoginTest {

    /**
     * Main shows its login tab; the user types name and password and logs in over the IM
     * stand-in: the user is stored and Main shows its tabs. On the next start the login tab
     * logs the stored user in by itself.
     */
    @Test
    public void logsInThenLogsInAgainByItselfOnNextStart() throws Exception {
        Main main = logIn("alice", "secret1");
        assertEquals("alice", new DB_MyUsers().GetOneUser(null, false).loginUserName);

        LoginUserSession.ResetLoginInfo(false); // the process ends
        Main next = Robolectric.buildActivity(Main.class).setup().get();
        assertTrue(next.getMainMainBar().getVisibility() != View.VISIBLE);
        openLoginTab(next);
        waitFor(() -> next.getMainMainBar().getVisibility() == View.VISIBLE);
        assertEquals("alice", LoginUserSession.UserName);
    }

    /** The assistant the app was last given is the one it keeps after a restart. */
    @Test
    public void lastAssistantIsKeptForTheNextStart() {
        LoginUserSession.setLastMiShu("8002");
        LoginUserSession.MishuId = "8001"; // the process ends
        assertEquals("8002", LoginUserSession.getLastMiShu());
        LoginUserSession.MishuId = "8001"; // as the other tests start
    }

    /** A wrong password: the login form's dialog shows the server's reason (the IM stand-in's ErrorMsg, as the app decodes it). */
    @Test
    public void wrongPasswordShowsTheServersReason() throws Exception {
        Main main = logIn("bob", "right1");
        UserLogin login = Robolectric.buildActivity(UserLogin.class,
                new Intent(main, UserLogin.class).putExtra("kill", 1)).setup().get();
        ((EditText) login.findViewById(2131363547)).setText("bob");
        ((EditText) login.findViewById(2131363549)).setText("wrong2");
        login.findViewById(2131363551).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogText(ShadowDialog.getLatestDialog()).contains("密码错误"));
    }

    /**
     * "Forgotten password" on the login form: a number the server doesn't know gets its answer; for
     * a user's number the server sends a new password by SMS and the screen closes.
     */
    @Test
    public void forgottenPasswordSendsANewOneByServer() throws Exception {
        Main main = logIn("13800000001", "pw7");
        UserLogin login = Robolectric.buildActivity(UserLogin.class,
                new Intent(main, UserLogin.class).putExtra("kill", 1)).setup().get();
        login.findViewById(2131363553).performClick();
        Container_Activity screen = openNextScreen();
        EditText phone = (EditText) screen.findViewById(2131363613);
        phone.setText("13900000009");
        screen.findViewById(2131363614).performClick();
        waitFor(() -> "用户不存在".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        phone.setText("13800000001");
        screen.findViewById(2131363614).performClick();
        waitFor(() -> screen.isFinishing());
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).contains("13800000001"));
        assertTrue(StubServer.smsCode("", "13800000001").matches("\\d{6}"));
    }

    /**
     * The login tab's register button opens registration by phone: the server sends a code by SMS,
     * a wrong code gets the server's answer, the right one and a password register the number, and
     * the login tab logs the new user in.
     */
    @Test
    public void registersByPhoneAndSmsCode() throws Exception {
        LoginUserSession.ResetLoginInfo(false); // no one logged in (an earlier test's user is kept)
        StubServers.pointAppAtStandIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS,
                Manifest.permission.READ_CALL_LOG, Manifest.permission.RECORD_AUDIO);
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        UserLogin login = Robolectric.buildActivity(UserLogin.class,
                new Intent(main, UserLogin.class).putExtra("kill", 1)).setup().get();
        assertTrue(login.findViewById(2131363539).isEnabled());
        login.findViewById(2131363539).performClick(); // "Register" opens the register page
        login.findViewById(2131363556).performClick();
        UserReg reg = Robolectric.buildActivity(UserReg.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        reg.phoneEdit.setText("13700000002");
        reg.nextButton.performClick();
        waitFor(() -> StubServer.smsCode("", "13700000002") != null && reg.nextButton.isEnabled());
        reg.codeEdit.setText("1");
        reg.nextButton.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogText(ShadowDialog.getLatestDialog()).contains("验证码错误"));
        reg.codeEdit.setText(StubServer.smsCode("", "13700000002"));
        reg.nextButton.performClick();
        waitFor(() -> reg.currentStep == 3 && reg.nextButton.isEnabled());
        reg.passwordEdit.setText("pw8888");
        reg.nextButton.performClick();
        waitFor(() -> main.getMainMainBar().getVisibility() == View.VISIBLE && "13700000002".equals(LoginUserSession.UserName));
        assertEquals("13700000002", LoginUserSession.UserName);
    }

    /** The name page: the user types a nickname, picks a sex and taps "Next"; the server keeps both and the page closes. */
    @Test
    public void userNamesItselfOnTheNamePage() throws Exception {
        Main main = logIn("nina", "pw9");
        Container_Activity screen = Robolectric.buildActivity(Container_Activity.class, new Intent(main, Container_Activity.class)
                .putExtra("EventChildTag", ViewEventTag.View_RegUpdateName.toString())).setup().get();
        ((EditText) screen.findViewById(R.id.alias_edit)).setText("Nina N");
        screen.findViewById(R.id.conn_phone_layout).performClick(); // male
        screen.findViewById(R.id.reg_next_button).performClick();
        waitFor(() -> screen.isFinishing());
        DB_MyFriends.MyFriendInfo onServer = FriendServerHelper.getFriendInfo("nina");
        assertEquals("Nina N", onServer.m_userName);
        assertEquals("1", onServer.userSex);
    }

    /** The words a dialog shows. */
    public static String dialogText(android.app.Dialog dialog) {
        StringBuilder sb = new StringBuilder();
        java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>();
        views.add(dialog.getWindow().getDecorView());
        while (!views.isEmpty()) {
            View v = views.poll();
            if (v instanceof android.widget.TextView) {
                sb.append(((android.widget.TextView) v).getText()).append('\n');
            } else if (v instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                    views.add(((android.view.ViewGroup) v).getChildAt(i));
                }
            }
        }
        return sb.toString();
    }

    /** Opens Main against the stand-in and logs in on its login tab as a user does; Main then shows its tabs. */
    public static Main logIn(String user, String password) throws Exception {
        StubServers.pointAppAtStandIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS,
                Manifest.permission.READ_CALL_LOG, Manifest.permission.RECORD_AUDIO);
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        UserLogin login = openLoginTab(main);
        login.findViewById(2131363538).performClick(); // "Log in" opens the form
        ((EditText) login.findViewById(2131363547)).setText(user);
        ((EditText) login.findViewById(2131363549)).setText(password);
        login.findViewById(2131363551).performClick();
        waitFor(() -> main.getMainMainBar().getVisibility() == View.VISIBLE);
        return main;
    }

    /** Main's login tab (Robolectric does not run the tab's own activity, so it is started here). */
    public static UserLogin openLoginTab(Main main) throws InterruptedException {
        UserLogin login = Robolectric.buildActivity(UserLogin.class,
                new android.content.Intent(main, UserLogin.class).putExtra("kill", 0)).setup().get();
        waitFor(() -> login.findViewById(2131363551).hasOnClickListeners());
        return login;
    }

    /** Runs the main looper while the app's threads talk to the stand-in. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The screen the app started last, past the intro page some screens show first, as the container shows it. */
    public static Container_Activity openNextScreen() throws Exception {
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next.getComponent().getClassName().contains("Introduce"));
        return (Container_Activity) Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
    }
}
