package com.obdario.view.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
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
public class VisitorRecordActivityTest {

    /** Someone opens the user's profile; the visitor list the user opens from the "My" tab then shows that visitor. */
    @Test
    public void visitorIsListed() throws Exception {
        StubServers.pointAppAtStandIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String owner = StubServer.addUser("13800000015", "Nina", "2");
        String visitor = StubServer.addUser("13800000016", "Otto", "1");
        new UserLoginHelper().loginWithStoredCredentials("86", "13800000016", "secret1", false);
        ServerApi.getUserInfo(owner);
        new UserLoginHelper().loginWithStoredCredentials("86", "13800000015", "secret1", false);

        MoreSetActivity my = Robolectric.buildActivity(MoreSetActivity.class).setup().get();
        TextView name = my.findViewById(R.id.more_set_name);
        for (int i = 0; i < 300 && !"Nina".contentEquals(name.getText()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        my.findViewById(R.id.rl_visitor_record).performClick();
        Intent open = shadowOf(my).getNextStartedActivity();
        VisitorRecordActivity visitors = Robolectric.buildActivity(VisitorRecordActivity.class, open).setup().get();
        for (int i = 0; i < 300 && visitors.visitMeAdapter == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, visitors.visitMeListView.getAdapter().getCount());
        assertEquals(visitor, visitors.visitMeList.get(0).getUserid());
        assertEquals("Otto", visitors.visitMeList.get(0).getNickname());
        android.view.View row = visitors.visitMeListView.getAdapter().getView(0, null, visitors.visitMeListView);
        assertEquals("Otto", ((TextView) row.findViewById(R.id.user_name)).getText().toString());
    }
}
