package com.obdario.view.activity;

import android.Manifest;
import android.os.Looper;

import com.jalreren.R;
import com.jalreren.StubServers;
import com.obdario.db.album.UserSetDao;
import com.obdario.user.session.UserLoginHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SetNotDisturbActivityTest {

    /** The user turns do-not-disturb on and leaves the screen; the setting reaches the server. Reopened, the screen
     *  shows it on, and a tap turns it off again. */
    @Test
    public void turnOnThenOffDoNotDisturb() throws Exception {
        StubServers.pointAppAtStandIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String userid = StubServer.addUser("13800000007", "Fay", "2");
        com.obdario.nearby.view.SocialTests.logIn("13800000007");

        SetNotDisturbActivity dnd = tapAndLeave();
        await(() -> "1".equals(StubServer.configField(userid, "dndenable")) && UserSetDao.load(userid) != null);
        assertEquals("1", StubServer.configField(userid, "dndenable"));
        assertTrue(dnd.isFinishing());

        SetNotDisturbActivity again = tapAndLeave();
        assertFalse(again.receiveSoundCheckbox.isChecked());
        await(() -> "0".equals(StubServer.configField(userid, "dndenable")));
        assertEquals("0", StubServer.configField(userid, "dndenable"));
    }

    /** Opens the do-not-disturb screen, taps its switch row and leaves with the return button. */
    private static SetNotDisturbActivity tapAndLeave() {
        SetNotDisturbActivity dnd = Robolectric.buildActivity(SetNotDisturbActivity.class).setup().get();
        dnd.findViewById(R.id.receive_not_disturb_sound_layout).performClick();
        dnd.findViewById(R.id.view_not_disturb_button_return).performClick();
        return dnd;
    }

    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
