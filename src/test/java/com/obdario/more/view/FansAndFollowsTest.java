package com.obdario.more.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalreren.R;
import com.obdario.action.ActionConstants;
import com.obdario.control.init.ApplicationBase;
import com.obdario.html.ServerApi;
import com.obdario.nearby.view.SocialTests;
import com.obdario.nearby.view.UserInfoDetailActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FansAndFollowsTest {

    private static String firstName(Activity screen) {
        ListView list = (ListView) ((ViewGroup) screen.findViewById(R.id.plv_nearby_user_list)).findViewById(android.R.id.list);
        if (list.getAdapter() == null || list.getAdapter().getCount() <= list.getHeaderViewsCount()) {
            return null;
        }
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        return ((TextView) row.findViewById(R.id.user_name)).getText().toString();
    }

    /** Tom follows Lily and Lily follows Tom: his fans list and his follows list both show Lily (from the server, then from the cache); Back closes each. */
    @Test
    public void fansAndFollowsLists() throws Exception {
        String lily = SocialTests.logInWithLily();
        String tom = ApplicationBase.getUserInfo().getUserid();
        assertEquals(0, new JSONObject(ServerApi.addFollow(lily).body).getInt("errno"));
        SocialTests.logIn("13800000002");
        assertEquals(0, new JSONObject(ServerApi.addFollow(tom).body).getInt("errno"));
        SocialTests.logIn("13800000001");

        FansListActivity fans = Robolectric.buildActivity(FansListActivity.class).setup().get();
        SocialTests.until(() -> "Lily".equals(firstName(fans)));
        FocusListActivity follows = Robolectric.buildActivity(FocusListActivity.class).setup().get();
        SocialTests.until(() -> "Lily".equals(firstName(follows)));
        // opened again, the follows list first shows the rows it cached
        FocusListActivity again = Robolectric.buildActivity(FocusListActivity.class).setup().get();
        assertEquals("Lily", firstName(again));
        fans.findViewById(R.id.leftButton).performClick();
        assertTrue(fans.isFinishing());
        again.findViewById(R.id.leftButton).performClick();
        assertTrue(again.isFinishing());
    }

    /** Tapping a row of Tom's follows list opens that user's profile. */
    @Test
    public void tapFollowOpensProfile() throws Exception {
        String lily = SocialTests.logInWithLily();
        assertEquals(0, new JSONObject(ServerApi.addFollow(lily).body).getInt("errno"));
        FocusListActivity follows = Robolectric.buildActivity(FocusListActivity.class).setup().get();
        SocialTests.until(() -> SocialTests.shownList(follows.getWindow().getDecorView()) != null && "Lily".equals(firstName(follows)));
        ListView list = SocialTests.shownList(follows.getWindow().getDecorView());
        int position = list.getHeaderViewsCount();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertTrue(row.getWidth() > 0 && row.getHeight() > 0);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        Intent opened = shadowOf(follows).getNextStartedActivity();
        assertEquals(UserInfoDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(lily, opened.getStringExtra("userid"));
    }

    /** Tom unfollows Ann on her profile, which tells the open follows list: it loads again from its first page and lists Lily alone. */
    @Test
    public void unfollowReloadsFollowsList() throws Exception {
        String lily = SocialTests.logInWithLily();
        String ann = StubServer.addUser("13800000003", "Ann", "2");
        assertEquals(0, new JSONObject(ServerApi.addFollow(lily).body).getInt("errno"));
        assertEquals(0, new JSONObject(ServerApi.addFollow(ann).body).getInt("errno"));
        FocusListActivity follows = Robolectric.buildActivity(FocusListActivity.class).setup().get();
        SocialTests.until(() -> follows.adapter.getCount() == 2);
        assertEquals(0, new JSONObject(ServerApi.deleteFollow(Long.parseLong(ann)).body).getInt("errno"));
        ApplicationBase.instance.sendBroadcast(new Intent(ActionConstants.LIVE_FOLLOW_AND_FANS_CHANGE_ACTION).putExtra("type", 1));
        SocialTests.until(() -> follows.adapter.getCount() == 1 && "Lily".equals(firstName(follows)));
    }
}
