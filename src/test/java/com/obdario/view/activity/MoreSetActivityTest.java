package com.obdario.view.activity;

import android.Manifest;
import android.os.Looper;
import android.widget.TextView;

import com.jalreren.R;
import com.jalreren.StubServers;
import com.obdario.user.session.UserLoginHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoreSetActivityTest {

    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The "My" tab loads the logged-in user's profile from the server and shows nickname and account number. */
    @Test
    public void myTabShowsOwnProfile() throws Exception {
        StubServers.pointAppAtStandIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String userid = StubServer.addUser("13800000005", "Dora", "2");
        new UserLoginHelper().loginWithStoredCredentials("86", "13800000005", "secret1", false);

        MoreSetActivity my = Robolectric.buildActivity(MoreSetActivity.class).setup().get();
        TextView name = my.findViewById(R.id.more_set_name);
        await(() -> "Dora".contentEquals(name.getText()));
        assertEquals("Dora", name.getText().toString());
        assertEquals(true, ((TextView) my.findViewById(R.id.tv_obdario_num)).getText().toString().endsWith(":" + userid));
    }
}
