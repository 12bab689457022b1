package com.jalreren.views.chat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cysabex.contacts.server.SearchUserCondition;
import com.cysabex.tool.MediaManager;
import com.jalreren.Main;
import com.jalreren.Server.IICallService;
import com.jalreren.views.ViewIntent;
import com.jalreren.views.user.UserLoginTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A chat with a user met in a ranking scene (View_Chating with a scene id), which IICallService serves. */
@RunWith(RobolectricTestRunner.class)
public class View_ChatingSceneTest {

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
