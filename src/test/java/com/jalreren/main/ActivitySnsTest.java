package com.jalreren.main;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.cysabex.control.CustomizeMenu;
import com.cysabex.control.dialogs.CustomizeDialogs;
import com.cysabex.dal.DB_MyFriends;
import com.jalreren.Container_Activity;
import com.jalreren.Main;
import com.jalreren.R;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.chat.View_ChatingTest.Peer;
import com.jalreren.views.user.UserLoginTest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.util.List;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivitySnsTest {

    /** The scene grid comes from the server; tapping a scene searches it with our online state and lists its users. */
    @Test
    public void entersSceneAndListsItsUsers() throws Exception {
        Main main = UserLoginTest.logIn("sara", "pw21");
        new Peer("tina");
        ActivitySns sns = Robolectric.buildActivity(ActivitySns.class, new Intent(main, ActivitySns.class)).setup().get();
        UserLoginTest.waitFor(() -> sns.sceneAdapter.getCount() == 2);

        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        sns.sceneGrid.performItemClick(null, sns.sceneGrid.getNumColumns(), 0); // the first scene below the header row
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ViewEventTag.View_SnsSceneSearchUser.toString(), next.getStringExtra("EventChildTag"));
        Activity scene = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        ListView users = (ListView) ((Container_Activity) scene).findViewById(R.id.list);
        UserLoginTest.waitFor(() -> users.getAdapter().getCount() > 1); // tina and the footer
        assertEquals("tina", ((DB_MyFriends.MyFriendInfo) users.getAdapter().getItem(0)).loginUsername);

        List<JSONObject> searched = StubServer.records("scene");
        assertEquals("8", searched.get(0).getString("sceneid"));
        assertEquals("1", searched.get(0).getString("status"));
    }

    /** The scene list is reloaded while the server can't be reached: the scenes shown stay on screen. */
    @Test
    public void failedReloadKeepsScenes() throws Exception {
        Main main = UserLoginTest.logIn("sara", "pw21"); // the first test's user: a new one would join that test's scene list
        ActivityController<ActivitySns> screen = Robolectric.buildActivity(ActivitySns.class, new Intent(main, ActivitySns.class)).setup();
        ActivitySns sns = screen.get();
        UserLoginTest.waitFor(() -> sns.sceneAdapter.getCount() == 2);
        UserLoginTest.waitFor(() -> !(Boolean) sns.refreshLock);

        ServerSocket closed = new ServerSocket(0);
        closed.close();
        PreferenceManager.getDefaultSharedPreferences(main).edit().putString("setIpPort", String.valueOf(closed.getLocalPort())).commit();
        sns.lastRefreshTime = 0; // a day later: the list is due for a reload
        screen.pause().resume();
        UserLoginTest.waitFor(() -> !(Boolean) sns.refreshLock);
        assertEquals(2, sns.sceneAdapter.getCount());
        assertEquals(View.VISIBLE, sns.sceneGrid.getVisibility());
    }

    /** Quit from the scene screen's menu: the ad SDK (a stand-in here) has no quit ad, so the plain quit question shows. */
    @Test
    public void quitWithoutAdAsksPlainly() throws Exception {
        Main main = UserLoginTest.logIn("quinn", "pw22");
        ActivitySns sns = Robolectric.buildActivity(ActivitySns.class, new Intent(main, ActivitySns.class)).setup().get();
        sns.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        CustomizeMenu menu = (CustomizeMenu) ShadowDialog.getLatestDialog();
        int quit = 0;
        while (menu.getMenuList().get(quit).Menu_Id != 1002) {
            quit++;
        }
        ((GridView) menu.findViewById(R.id.menu_grid)).performItemClick(null, quit, 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomizeDialogs);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
