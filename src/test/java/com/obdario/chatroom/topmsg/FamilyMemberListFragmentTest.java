package com.obdario.chatroom.topmsg;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;

import com.jalreren.R;
import com.jalreren.StubServers;
import com.obdario.common.asynctask.LoadUserInfoTask;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.activity.ApplyListActivity;
import com.obdario.html.ServerApi;
import com.obdario.user.session.UserLoginHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.obdario.chat.activity.PrivateChatTest.signUp;
import static com.obdario.chat.activity.PrivateChatTest.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FamilyMemberListFragmentTest {

    private static void logIn(String mobile, String password) {
        assertEquals(0, new UserLoginHelper().loginWithStoredCredentials("86", mobile, password, false).errno);
    }

    /** The patriarch sees a join application in the family's apply list and accepts it: the applicant becomes a member. */
    @Test
    public void acceptAJoinApplication() throws Exception {
        String[] applicant = new String[1];
        String family = familyWith("13800000081", "13800000082", applicant, false);
        ListView rows = applyRows("join");
        View row = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
        row.findViewById(R.id.tv_ensure).performClick();
        waitFor(() -> family.equals(userFamily(applicant[0])));
        assertEquals(family, userFamily(applicant[0]));
    }

    /** The patriarch long-presses a join application and picks "忽略": the application is gone and the applicant stays out. */
    @Test
    public void ignoreAJoinApplication() throws Exception {
        String[] applicant = new String[1];
        familyWith("13800000083", "13800000084", applicant, false);
        ListView rows = applyRows("join");
        int first = rows.getHeaderViewsCount();
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, first, first);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.control_dialogmenu_list)).performItemClick(null, 0, 0);
        waitFor(() -> pendingJoins() == 0);
        assertEquals(0, pendingJoins());
        assertEquals("", userFamily(applicant[0]));
    }

    /** A member asks to quit; the patriarch agrees in the quit tab of the apply list: the member leaves the family. */
    @Test
    public void agreeToAQuitApplication() throws Exception {
        String[] member = new String[1];
        String family = familyWith("13800000085", "13800000086", member, true);
        assertEquals(family, userFamily(member[0]));
        ListView rows = applyRows("quit");
        View row = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
        row.findViewById(R.id.tv_ensure).performClick();
        waitFor(() -> "".equals(userFamily(member[0])));
        assertEquals("", userFamily(member[0]));
    }

    /**
     * The head (logged in at the end, user info loaded) makes a family; the other user applies to join it,
     * or, with quit, joins (the head accepts) and then applies to quit. Gives the family id.
     */
    private static String familyWith(String headMobile, String otherMobile, String[] other, boolean quit) throws Exception {
        StubServers.pointAppAtStandIn();
        ApplicationBase.initDorrerel();
        String[] head = signUp(headMobile);
        String[] user = signUp(otherMobile);
        other[0] = user[0];
        logIn(headMobile, head[1]);
        String family = new JSONObject(ServerApi.createFamily("Club" + headMobile, "").body).getString("id");
        logIn(otherMobile, user[1]);
        ServerApi.joinFamily(family, "let me in");
        if (quit) {
            logIn(headMobile, head[1]);
            ServerApi.agreeJoinFamily(user[0], family, "1");
            logIn(otherMobile, user[1]);
            assertEquals(0, new JSONObject(ServerApi.quitFamily(family, "bye").body).getInt("errno"));
        }
        logIn(headMobile, head[1]);
        new LoadUserInfoTask().executeTask(head[0]);
        waitFor(() -> ApplicationBase.userInfo != null && ApplicationBase.userInfo.getFamily() != null);
        return family;
    }

    /** The apply list screen's tab of the type ("join" / "quit"), once its first page is in. */
    private static ListView applyRows(String type) throws Exception {
        ApplyListActivity screen = Robolectric.buildActivity(ApplyListActivity.class).setup().get();
        FamilyMemberListFragment tab = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof FamilyMemberListFragment && type.equals(((FamilyMemberListFragment) f).type)) {
                tab = (FamilyMemberListFragment) f;
            }
        }
        if ("quit".equals(type)) {
            // what the pager's FragmentPageChangeListener does once a swipe to the tab settles (not drawn here)
            tab.notifyVisible(true);
        }
        ListView rows = ((PullToRefreshListView) tab.getView().findViewById(R.id.pull_refresh_list)).getRefreshableView();
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());
        return rows;
    }

    private static int pendingJoins() {
        try {
            return new JSONObject(ServerApi.getJoinFamilyList(0, 20).body).getJSONArray("data").length();
        } catch (Exception e) {
            return -1;
        }
    }

    private static String userFamily(String userid) {
        return stub.server.StubServer.userField(userid, "familyid");
    }
}
