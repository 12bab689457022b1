package com.obdario.live.activity;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalreren.R;
import com.jalreren.StubServers;
import com.jalreren.Touch;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.view.activity.MainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

import static com.obdario.live.LiveStandIn.idleUntil;
import static com.obdario.live.LiveStandIn.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InviteForRedPaperActivityTest {

    /** A friend signed up with me as inviter: the invite screen lists the friend's packet and counts one invited user. */
    @Test
    public void invitedFriendIsListed() throws Exception {
        StubServers.pointAppAtStandIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String me = logIn("13200000001");
        StubServer.setUserField(StubServer.addUser("13200000002", "Amy", "2"), "inviter", me);

        InviteForRedPaperActivity screen = Robolectric.buildActivity(InviteForRedPaperActivity.class).setup().get();
        assertTrue(idleUntil(() -> "1".equals(((TextView) screen.findViewById(R.id.tv_invited_people)).getText().toString())));
        PullToRefreshListView invited = (PullToRefreshListView) screen.findViewById(R.id.plv_invited);
        assertEquals(View.VISIBLE, invited.getVisibility());
        ListView list = invited.getRefreshableView();
        assertEquals(1, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    /** With more invited friends than the screen holds, the list keeps to its share and the live-list link under it still takes a tap. */
    @Test
    public void liveListLinkShowsBelowManyInvites() throws Exception {
        StubServers.pointAppAtStandIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String me = logIn("13200000011");
        for (int i = 2; i <= 7; i++) {
            StubServer.setUserField(StubServer.addUser("1320000001" + i, "Friend" + i, "2"), "inviter", me);
        }

        InviteForRedPaperActivity screen = Robolectric.buildActivity(InviteForRedPaperActivity.class).setup().get();
        assertTrue(idleUntil(() -> "6".equals(((TextView) screen.findViewById(R.id.tv_invited_people)).getText().toString())));
        Touch.tap(screen.findViewById(R.id.tv_live_list));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("live_list", next.getStringExtra("live_list"));
    }
}
