package com.jalreren.views.rank.fragments;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.jalreren.Main;
import com.jalreren.views.chat.View_ChatingTest.Peer;
import com.jalreren.views.rank.RankingActivity;
import com.jalreren.views.user.UserLoginTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.TreeSet;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class OnlineListFragmentTest {

    /** The ranking tab reads its list types from the server and its first page lists the other users. */
    @Test
    public void rankingTabListsOtherUsers() throws Exception {
        Main main = UserLoginTest.logIn("hank", "pw5");
        new Peer("ivy");
        new Peer("jack");
        RankingActivity rank = Robolectric.buildActivity(RankingActivity.class, new Intent(main, RankingActivity.class)).setup().get();
        UserLoginTest.waitFor(() -> firstPage(rank) != null && firstPage(rank).sceneAdapter.getCount() == 2); // the rows shown
        assertEquals("[ivy, jack]", new TreeSet<>(java.util.Arrays.asList(firstPage(rank).sceneAdapter.getItem(0).loginUsername,
                firstPage(rank).sceneAdapter.getItem(1).loginUsername)).toString());
    }

    static OnlineListFragment firstPage(RankingActivity rank) {
        for (Fragment f : rank.getSupportFragmentManager().getFragments()) {
            if (f instanceof OnlineListFragment && f.getTag().endsWith(":0")) {
                return (OnlineListFragment) f;
            }
        }
        return null;
    }
}
