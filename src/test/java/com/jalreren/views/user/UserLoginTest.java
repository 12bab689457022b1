package com.jalreren.views.user;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.cysabex.dal.DB_MyUsers;
import com.cysabex.init.LoginUserSession;
import com.jalreren.Main;
import com.jalreren.StubServers;
import com.jalreren.Container_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
