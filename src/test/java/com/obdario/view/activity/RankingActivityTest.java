package com.obdario.view.activity;

import android.Manifest;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalreren.R;
import com.jalreren.StubServers;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.ranking.entity.RankingUser;
import com.obdario.user.session.UserLoginHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RankingActivityTest {

    /** The ranking screen shows a tab for each ranking the server lists, and the first ranking lists the users. */
    @Test
    public void rankingPagesFromServerConfig() throws Exception {
        StubServers.pointAppAtStandIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StubServer.addUser("13800000017", "Pia", "2");
        new UserLoginHelper().loginWithStoredCredentials("86", "13800000017", "secret1", false);

        RankingActivity ranking = Robolectric.buildActivity(RankingActivity.class).setup().get();
        ListView firstPage = null;
        for (int i = 0; i < 300 && (firstPage == null || firstPage.getAdapter() == null || firstPage.getAdapter().getCount() < 2); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            PullToRefreshListView pull = ranking.findViewById(R.id.pull_refresh_list);
            firstPage = pull == null ? null : pull.getRefreshableView();
        }
        ViewGroup tabs = (ViewGroup) ((ViewGroup) ranking.findViewById(R.id.indicator)).getChildAt(0);
        assertEquals(3, tabs.getChildCount());
        assertEquals("魅力榜", ((TextView) tabs.getChildAt(0)).getText().toString());
        Object last = firstPage.getAdapter().getItem(firstPage.getAdapter().getCount() - 1);
        assertEquals("Pia", ((RankingUser) last).getNickname());
    }
}
