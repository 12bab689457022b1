package com.obdario.view.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.jalreren.R;
import com.jalreren.StubServers;
import com.obdario.user.session.UserLoginHelper;
import com.obdario.view.Container_Activity;
import com.obdario.view.ViewEventTag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FindPasswodActivityTest {

    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A registered user asks for an SMS code, sets a new password with it and is logged in with the new one. The resend
     *  button's 30 s countdown stops the screen when it ends (its colour the code leaves blank). */
    @Test
    public void resetPasswordBySms() throws Exception {
        StubServers.pointAppAtStandIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StubServer.addUser("13800000003", "Bea", "2");
        assertEquals(0, new UserLoginHelper().loginWithStoredCredentials("0086", "13800000003", "oldpass1", false).errno);

        Intent intent = new Intent().putExtra("EventChildTag", ViewEventTag.FindPasswodActivity.toString());
        Container_Activity screen = Robolectric.buildActivity(Container_Activity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.user_find_password_number)).setText("13800000003");
        screen.findViewById(R.id.send_sms_code_btn).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.control_customize_dialog_button_ok) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.control_customize_dialog_button_ok).performClick();
        FindPasswodActivity view = ReflectionHelpers.getField(screen, "currentView");
        await(() -> view.resendTimer != null);
        assertNotNull(StubServer.smsCode("0086", "13800000003"));
        view.timeCounter.setCountdown(1); // the countdown's 30 s pass
        assertEquals(FindPasswordCountdownHandler.class.getName(), LoginActivityTest.parseColorCaller(assertThrows(StringIndexOutOfBoundsException.class, () -> await(() -> view.resendTimer == null))));

        ((EditText) screen.findViewById(R.id.user_smsvalicode)).setText(StubServer.smsCode("0086", "13800000003"));
        ((EditText) screen.findViewById(R.id.user_newpassword)).setText("newpass1");
        screen.findViewById(R.id.find_password_next_button).performClick();
        await(screen::isFinishing);
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(MainTabActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(305, new UserLoginHelper().loginWithStoredCredentials("0086", "13800000003", "oldpass1", false).errno);
    }

    /** On the code log-in page the user asks again for the code once the countdown ends; the server's plain answer
     *  (without "islast") is taken without a crash. */
    @Test
    public void resendCodeOnCodeLogInPage() throws Exception {
        StubServers.pointAppAtStandIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StubServer.addUser("13800000032", "Cai", "2");
        Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            Intent intent = new Intent().putExtra("EventChildTag", ViewEventTag.FindPasLoginActivity.toString())
                    .putExtra("areacode", "0086").putExtra("mobile", "13800000032");
            Container_Activity screen = Robolectric.buildActivity(Container_Activity.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(31));
            View resend = screen.findViewById(R.id.tv_repeat_receiver_sms);
            assertTrue(resend.isShown());
            resend.performClick();
            FindPasLoginActivity view = ReflectionHelpers.getField(screen, "currentView");
            for (int i = 0; i < 300 && crash[0] == null && !view.timerHandler.hasMessages(1); i++) {
                Thread.sleep(50);
            }
            assertNull(crash[0]);
            assertTrue(view.timerHandler.hasMessages(1));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
