package com.obdario.chat.activity.recent;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.jalreren.R;
import com.jalreren.StubServers;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.family.activity.ObdarioFriendActivity;
import com.obdario.html.ServerApi;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.SipServer;

import static com.obdario.chat.activity.PrivateChatTest.logIn;
import static com.obdario.chat.activity.PrivateChatTest.signUp;
import static com.obdario.chat.activity.PrivateChatTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FriendListFragmentTest {

    private static FriendListFragment focusList(ObdarioFriendActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof FriendListFragment && "focus".equals(f.getArguments().getString("dynamicTypeName"))) {
                return (FriendListFragment) f;
            }
        }
        throw new AssertionError("no focus list");
    }

    /** Sharing to a friend: the followed user is listed, a tap opens the chat with the share, send carries it. */
    @Test
    public void shareGoesToThePickedFriend() throws Exception {
        StubServers.pointAppAtStandIn();
        String peer = signUp("13800000112")[0];
        logIn("13800000111");
        assertEquals(0, new JSONObject(ServerApi.addFollow(peer).body).getInt("errno"));

        ObdarioFriendActivity screen = Robolectric.buildActivity(ObdarioFriendActivity.class, new Intent()
                .putExtra("shareBody", "come to my family").putExtra("familyId", "7")).setup().get();
        FriendListFragment focus = focusList(screen);
        waitFor(() -> focus.adapter.getCount() > 0);
        ListView rows = ((PullToRefreshListView) focus.getView().findViewById(R.id.pull_refresh_list)).getRefreshableView();
        rows.performItemClick(null, rows.getHeaderViewsCount(), 0);

        Intent chatIntent = shadowOf(screen).getNextStartedActivity();
        assertEquals(peer, chatIntent.getStringExtra("userid"));
        NewChatActivity chat = Robolectric.buildActivity(NewChatActivity.class, chatIntent).setup().get();
        waitFor(() -> chat.getRemoteUser() != null);
        chat.findViewById(R.id.sendButton).performClick();
        waitFor(() -> !SipServer.received().isEmpty());

        assertEquals(peer, SipServer.received().get(0).to);
        assertEquals("LongText", SipServer.received().get(0).type);
        assertEquals("come to my family", new JSONObject(SipServer.received().get(0).text()).getString("Message"));
    }
}
