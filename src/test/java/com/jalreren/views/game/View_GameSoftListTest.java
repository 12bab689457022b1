package com.jalreren.views.game;

import android.app.Activity;
import android.content.Intent;

import com.jalreren.Container_Activity;
import com.jalreren.Main;
import com.jalreren.views.ViewEventTag;
import com.jalreren.views.ViewInstance;
import com.jalreren.views.user.UserLoginTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class View_GameSoftListTest {

    /** The game center lists the games the server offers. */
    @Test
    public void listsServerGames() throws Exception {
        Main main = UserLoginTest.logIn("paul", "pw10");
        ViewInstance.StartActivity(ViewEventTag.View_Game_DownLoadList, main, new Intent());
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next.getComponent().getClassName().contains("Introduce")); // the first-start intro page
        Container_Activity games = (Container_Activity) Robolectric.buildActivity(Class.forName(next.getComponent()
                .getClassName()).asSubclass(Activity.class), next).setup().get();
        View_GameSoftList view = (View_GameSoftList) games.GetMainView();
        UserLoginTest.waitFor(() -> view.softInfos.Keys().size() == 1);
        assertEquals("示例应用", view.softInfos.getIndex(0).m_Software_Name);
    }
}
