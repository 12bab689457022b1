package com.obdario.view.activity;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import com.jalreren.StubServers;
import com.obdario.chat.activity.RecentChatActivityNew;
import com.obdario.chatroom.activity.ChatRoomListActivity;
import com.obdario.dynamic.view.DynamicActivityNew;
import com.obdario.find.activity.FindActivityNew;
import com.obdario.nearby.view.NearByActivityNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {

    /** With no tab config the live tab (E) is current, and the screen of every tab opens. */
    @Test
    public void mainTabsOpen() throws Exception {
        StubServers.pointAppAtStandIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        assertEquals("E_TAB", main.getTabHost().getCurrentTabTag());

        Class<?>[] tabs = {FindActivityNew.class, NearByActivityNew.class, DynamicActivityNew.class,
                ChatRoomListActivity.class, RecentChatActivityNew.class, MoreSetActivity.class};
        for (Class<?> tab : tabs) {
            Activity screen = Robolectric.buildActivity(tab.asSubclass(Activity.class)).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(tab.getName(), screen.getWindow().getDecorView().findViewById(android.R.id.content));
        }
    }
}
