package com.jalreren.views.game;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.cysabex.control.adapter.Game_SoftListAdapter;
import com.cysabex.control.info.Game_SoftInfo;
import com.cysabex.util.List_HashMap;
import com.jalreren.R;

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
import static org.junit.Assert.assertSame;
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

    /** A row's details button reports that row's game, not the first one. */
    @Test
    public void detailsButtonReportsItsOwnGame() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List_HashMap<Long, Game_SoftInfo> games = new List_HashMap<Long, Game_SoftInfo>();
        for (long id = 1; id <= 2; id++) {
            Game_SoftInfo game = new Game_SoftInfo();
            game.m_id = id;
            game.m_Software_Name = "game " + id;
            games.put(id, game);
        }
        Game_SoftListAdapter adapter = new Game_SoftListAdapter(activity, games);
        Object[] reported = new Object[1];
        adapter.m_GameLookInfoCallBack = (id, agent) -> reported[0] = agent;
        View row = adapter.getView(1, null, new FrameLayout(activity));
        row.findViewById(R.id.DownButton).performClick();
        assertSame(games.getIndex(1), reported[0]);
    }
}
