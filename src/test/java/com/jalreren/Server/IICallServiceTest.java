package com.jalreren.Server;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cysabex.contacts.server.SearchUserCondition;
import com.cysabex.init.AppData;
import com.cysabex.tool.MediaManager;
import com.jalreren.Main;
import com.jalreren.views.ViewIntent;
import com.jalreren.views.chat.View_ChatingTest;
import com.jalreren.views.user.UserLoginTest;
import com.milenex.manager.IMClientManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IICallServiceTest {

    /**
     * The application starts the background service. When the network comes back after the IM
     * link has been quiet for over two minutes, that service logs the user in again (new session).
     */
    @Test
    public void serviceStartedByApplicationLogsInAgainWhenNetworkReturns() throws Exception {
        Intent started = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            started = IICallService.class.getName().equals(i.getComponent().getClassName()) ? i : started;
        }
        assertNotNull(started);
        // Robolectric records the start but neither runs the service nor lists it as running.
        Robolectric.buildService(IICallService.class, started).create().startCommand(0, 1);
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(RuntimeEnvironment.getApplication(), IICallService.class);
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));
        UserLoginTest.logIn("quin", "pw17");
        String session = IMClientManager.getInstance().m_sessionKey;

        AppData.setLongData("LastAliveTime", System.currentTimeMillis() - 180000); // last keep-alive 3 minutes ago
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        UserLoginTest.waitFor(() -> IMClientManager.LoginSuccess && !session.equals(IMClientManager.getInstance().m_sessionKey));
    }

    /**
     * A chat with a user met on a ranking (scene 1, "人气榜") has no background yet: the service
     * fetches the scene's info (getSceneInfo), keeps its background picture for the chat and its
     * two tips for the scene.
     */
    @Test
    public void sceneChatGetsItsBackgroundAndTips() throws Exception {
        Robolectric.buildService(IICallService.class).create(); // started by the application; Robolectric does not run it
        Main main = UserLoginTest.logIn("hana", "pw32");
        View_ChatingTest.openChat(main, ViewIntent.View_Chating(0L, "ivo", "ivo", 2, 1L));

        UserLoginTest.waitFor(() -> MediaManager.ImMessageMediaSearch("1", MediaManager.FileType.SceneImage, true) != null
                && SearchUserCondition.getSceneTipItem(1) != null);
        Bitmap background = BitmapFactory.decodeFile(MediaManager.ImMessageMediaSearch("1", MediaManager.FileType.SceneImage, true));
        assertEquals(96, background.getWidth());
        Set<String> tips = new HashSet<>();
        for (int i = 0; i < 50; i++) {
            tips.add(SearchUserCondition.getSceneTipItem(1)); // one of the scene's tips, picked at random
        }
        assertEquals(tips.toString(), 2, tips.size());
        for (String tip : tips) {
            assertTrue(tip, tip.contains("人气榜"));
        }
    }
}
