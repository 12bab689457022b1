package com.obdario.view.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.jalreren.R;
import com.jalreren.StubServers;
import com.dorrerel.tools.SharePreferenceHelp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /** A registered user types phone and password on the log-in screen and lands on the main tabs. */
    @Test
    public void logInByPhoneAndPassword() throws Exception {
        StubServers.pointAppAtStandIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String userid = StubServer.addUser("13800000002", "Anna", "2");

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone)).setText("13800000002");
        ((EditText) login.findViewById(R.id.login_password)).setText("secret1");
        login.findViewById(R.id.login_user_btn).performClick();
        for (int i = 0; i < 300 && !login.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(userid, SharePreferenceHelp.getInstance(login).getStringValue("userid"));
    }

    /** A new user registers on the register screen: asks for the SMS code (the screen stops on the server's
     *  "code sent" answer, whose button colour the code leaves blank), a wrong code is refused with the server's
     *  reason, the right one makes the account and logs in. */
    @Test
    public void registerBySmsCode() throws Exception {
        StubServers.pointAppAtStandIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) reg.findViewById(R.id.user_register_number)).setText("13800000071");
        reg.findViewById(R.id.send_sms_code_btn).performClick();
        assertEquals(RegisterSmsHandler.class.getName(), parseColorCaller(assertThrows(StringIndexOutOfBoundsException.class, () -> await(() -> reg.progressDialog == null))));

        ((EditText) reg.findViewById(R.id.user_smsvalicode)).setText("00000x");
        reg.findViewById(R.id.view_pay_privilege_info_button).performClick();
        await(() -> ShadowToast.getLatestToast() != null && "验证码错误".equals(
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString()));
        assertEquals("验证码错误", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());

        ((EditText) reg.findViewById(R.id.user_smsvalicode)).setText(StubServer.smsCode("0086", "13800000071"));
        reg.findViewById(R.id.view_pay_privilege_info_button).performClick();
        await(reg::isFinishing);
        String userid = SharePreferenceHelp.getInstance(reg).getStringValue("userid");
        assertEquals("13800000071", StubServer.userField(userid, "mobile"));
    }

    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The class whose code called Color.parseColor where this was thrown (a colour that the code leaves blank). */
    static String parseColorCaller(Throwable thrown) {
        StackTraceElement[] frames = thrown.getStackTrace();
        for (int i = 0; i + 1 < frames.length; i++) {
            if ("android.graphics.Color".equals(frames[i].getClassName()) && "parseColor".equals(frames[i].getMethodName())) {
                return frames[i + 1].getClassName();
            }
        }
        return null;
    }

    /** QQ sign-in (through the QQ SDK stand-in) makes a new account on the server; its blank profile is completed next. */
    @Test
    public void logInWithQq() throws Exception {
        signInMakesBlankAccount(R.id.login_button_qq);
    }

    /** Weibo sign-in (through the Weibo SDK stand-in) makes a new account on the server; its blank profile is completed next. */
    @Test
    public void logInWithWeibo() throws Exception {
        signInMakesBlankAccount(R.id.login_button_default);
    }

    /** Presses this sign-in button of the log-in screen: a new account is made on the server and its blank profile is completed next. */
    private static void signInMakesBlankAccount(int button) throws Exception {
        StubServers.pointAppAtStandIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(button).performClick();
        for (int i = 0; i < 200 && !login.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the location permission request the screen makes on resume comes first
        while (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getComponent() == null) {
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), next.getComponent().getClassName());
        String userid = SharePreferenceHelp.getInstance(login).getStringValue("userid");
        assertEquals("1", StubServer.userField(userid, "isblank"));
    }
}
