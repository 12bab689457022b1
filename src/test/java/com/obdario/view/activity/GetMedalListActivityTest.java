package com.obdario.view.activity;

import android.Manifest;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.jalreren.R;
import com.jalreren.StubServers;
import com.obdario.html.ServerApi;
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
public class GetMedalListActivityTest {

    /** After the user has lit up a medal, the own medal list shows it. */
    @Test
    public void ownMedalsListed() throws Exception {
        StubServers.pointAppAtStandIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String userid = StubServer.addUser("13800000018", "Rita", "2");
        new UserLoginHelper().loginWithStoredCredentials("86", "13800000018", "secret1", false);
        ServerApi.litUpMedal("7", userid, "1");

        GetMedalListActivity medals = Robolectric.buildActivity(GetMedalListActivity.class).setup().get();
        GridView grid = medals.findViewById(R.id.meda_grid);
        for (int i = 0; i < 100 && grid.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, grid.getAdapter().getCount());
        TextView name = grid.getAdapter().getView(0, null, grid).findViewById(R.id.medal_name);
        assertEquals("勋章7", name.getText().toString());
    }
}
