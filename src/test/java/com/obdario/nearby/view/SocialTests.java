package com.obdario.nearby.view;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jalreren.R;
import com.jalreren.StubServers;
import com.obdario.common.asynctask.LoadUserInfoTask;
import com.obdario.common.dialog.MenuItem;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.UserLoginInfo;
import com.obdario.user.session.UserLoginHelper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the social tests share: a logged-in app user on the server stand-in, finding the shown list, picking a menu row, and waiting for background work. */
public final class SocialTests {

    private SocialTests() {
    }

    /** Points the app at a fresh stand-in, adds Lily (female) and logs the app in as Tom (with his profile loaded); returns Lily's userid. */
    public static String logInWithLily() throws Exception {
        StubServer.stop();
        StubServers.pointAppAtStandIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        String lily = StubServer.addUser("13800000002", "Lily", "2");
        StubServer.addUser("13800000001", "Tom", "1");
        logIn("13800000001");
        return lily;
    }

    /** Logs the app in as the user with this mobile, with the profile the app keeps for him loaded as after a login. */
    public static void logIn(String mobile) throws Exception {
        UserLoginInfo login = new UserLoginHelper().loginWithStoredCredentials("86", mobile, "secret1", false);
        assertEquals(0, login.errno);
        new LoadUserInfoTask().execute(login.getUserid());
        until(() -> login.getUserid().equals(ApplicationBase.getUserInfo().getUserid()));
    }

    /** The first shown list under v that holds rows besides its headers and footers and has laid them out, or null. */
    public static ListView shownList(View v) {
        if (v instanceof ListView && v.isShown() && ((ListView) v).getLastVisiblePosition() >= ((ListView) v).getHeaderViewsCount()
                && ((ListView) v).getCount() > ((ListView) v).getHeaderViewsCount() + ((ListView) v).getFooterViewsCount()) {
            return (ListView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = shownList(((ViewGroup) v).getChildAt(i));
            if (l != null) {
                return l;
            }
        }
        return null;
    }

    /** Picks the row with this text in the menu dialog shown last. */
    public static void pickMenuRow(String text) {
        ListView rows = ShadowDialog.getLatestDialog().findViewById(R.id.control_dialogmenu_list);
        for (int i = 0; i < rows.getCount(); i++) {
            if (text.equals(((MenuItem) rows.getItemAtPosition(i)).text)) {
                rows.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no menu row " + text);
    }

    /** Runs the main looper while background tasks answer, until the condition holds (10 s at most). */
    public static void until(Check condition) throws Exception {
        for (int i = 0; i < 300 && !condition.holds(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        assertTrue("timed out", condition.holds());
    }

    /** A condition a test waits for. */
    public interface Check {
        boolean holds() throws Exception;
    }
}
