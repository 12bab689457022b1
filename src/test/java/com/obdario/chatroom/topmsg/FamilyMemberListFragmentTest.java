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
        StubServers.pointAppAtStandIn();
        ApplicationBase.initDorrerel();
        String[] head = signUp("13800000081");
        String[] applicant = signUp("13800000082");
        logIn("13800000081", head[1]);
        String family = new JSONObject(ServerApi.createFamily("Club", "").body).getString("id");
        logIn("13800000082", applicant[1]);
        assertEquals(0, new JSONObject(ServerApi.joinFamily(family, "let me in").body).getInt("errno"));
        logIn("13800000081", head[1]);
        new LoadUserInfoTask().executeTask(head[0]);
        waitFor(() -> ApplicationBase.userInfo != null && ApplicationBase.userInfo.getFamily() != null);

        ApplyListActivity screen = Robolectric.buildActivity(ApplyListActivity.class).setup().get();
        FamilyMemberListFragment joins = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof FamilyMemberListFragment && "join".equals(((FamilyMemberListFragment) f).type)) {
                joins = (FamilyMemberListFragment) f;
            }
        }
        ListView rows = ((PullToRefreshListView) joins.getView().findViewById(R.id.pull_refresh_list)).getRefreshableView();
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());
        View row = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
        row.findViewById(R.id.tv_ensure).performClick();
        waitFor(() -> family.equals(userFamily(applicant[0])));
        assertEquals(family, userFamily(applicant[0]));
    }

    private static String userFamily(String userid) {
        return stub.server.StubServer.userField(userid, "familyid");
    }
}
